package app.page

/**
 * The blocks of a page or post detail screen in their order, as the screen's observers build them
 * for AMSPageDetailView.setViewAdapter.
 */
class PostDetailAdapterItems : ArrayList<PageItem>() {
    fun addItem(position: Int, item: PageItem) = add(minOf(position, size), item)

    /** Puts [item] at [position], in place of the block there if there is one. */
    fun setItem(position: Int, item: PageItem) {
        if (position < size) set(position, item) else add(item)
    }
}
