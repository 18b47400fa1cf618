package app.listener

/**
 * Told by a list's paging source whether the page it loaded holds no items.
 */
interface ItemListener {
    fun setEmpty(isEmpty: Boolean)
}
