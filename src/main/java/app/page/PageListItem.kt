package app.page

/**
 * A row of a page list (AMSPageListComposeView): the page's id, its title (or name when it has
 * none) and its parent page's id.
 */
class PageListItem {
    var id: String? = null
    var title: String? = null
    var name: String? = null
    var parent: String? = null
    /** A blog category's subcategories (PageListFragment2 opens them on a tap). */
    var children: ArrayList<PageListItem>? = null
}
