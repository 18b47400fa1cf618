package app.product

/**
 * The post list that a dashboard section's "view all" opens, titled with the section's label: the
 * blog's posts (DashboardItemClickListener2), or only the posts that the store keeps at the top when
 * the arguments set is_sticky (DashboardItemClickListener).
 */
class StickyPostFragment : PostComposeListFragment()
