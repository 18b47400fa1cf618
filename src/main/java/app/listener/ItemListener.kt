package app.listener

/**
 * What a paged list tells its screen: a page loaded (whether or not it holds items), which ends a
 * refresh; a pull asking for the list again; and a screen's other list events.
 */
interface ItemListener {
    /** Told by a list's paging source whether the page it loaded holds no items: the load is done. */
    fun setEmpty(isEmpty: Boolean) = onRefreshDone(false)
    fun onRefreshDone(refreshing: Boolean)
    fun onNothing()
    fun onRetry()
}
