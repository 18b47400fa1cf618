package app.sort

/** The product list's side of its sort bar and sort dialog. */
interface SortListener {
    /** The user picked the sort option labelled [name]. */
    fun onSortSelected(name: String)

    fun showSortOptions()

    fun openFilters()

    /** The dialog closed. */
    fun onDismiss()
}
