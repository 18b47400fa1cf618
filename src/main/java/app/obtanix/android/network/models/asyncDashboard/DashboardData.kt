package app.obtanix.android.network.models.asyncDashboard

/**
 * The async dashboard: the home screen's sections, each with its label, position, style and items.
 */
class DashboardData : ArrayList<DashboardDataItem>()

/**
 * One home-screen section. position comes as text and is sorted by its numeric value; item_type
 * names what the section shows (product_categories, featured_products, sale_products,
 * recent_products, blogs, sticky_posts).
 */
data class DashboardDataItem(
    val item_type: String? = null,
    val label: String? = "",
    val position: String = "0",
    val style: Style? = null,
    val values: List<Value>? = null
)
