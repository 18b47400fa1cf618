/*
 * Declares the operations a post list controller must offer: dismissing, adding and updating
 * items, per-item state changes, loading more, refreshing and reloading.
 */
package app.cart.related

interface PostListController {
    fun dismiss()
    fun addItem(item: ItemId)
    fun loadMore()
    fun updateItem(item: ItemId)
    fun onScrollToTop()
    fun refresh()
    fun updateItemState(itemId: String, callback: Function1<Boolean, Unit>, isActive: Boolean)
    fun reloadAll()
}
