package app.listeners

import app.obtanix.android.network.models.asyncDashboard.Value

/**
 * What a product list paging source tells its screen: products loaded, an empty list, and whether
 * the store could be reached.
 */
interface ProductListListener {
    fun hideProgressBar()
    fun onEmptyStateChanged(isEmpty: Boolean)
    fun setGridViewFlag(flag: Boolean)
    fun onProductsLoaded(list: List<Value>)
    fun showNoInternetState()
    fun showConnectedState()
    fun onConnectionRestored()
    /** A row was tapped. */
    fun onProductClick(item: app.cart.related.ItemId) {}
    /** The list shows its loading placeholder. */
    fun setComposeContent() {}
}
