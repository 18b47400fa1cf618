package app.cart.related

import android.content.Context

/**
 * The screen behind a product list's rows (the product list, related products): it puts a row's
 * product in the cart with a quantity, adds it to or removes it from the wishlist, checks whether
 * it is sold in-app, and says which screen it is.
 */
interface CartHost {
    /** Sets the cart quantity of [item]'s product; 0 takes it out of the cart. */
    fun onAddToCart(item: ItemId, quantity: Int)

    /** Adds the product [id] to the wishlist ([add]) or removes it; [onResult] hears whether that was done. */
    fun onWishlistToggle(id: String, onResult: (Boolean) -> Unit, add: Boolean)

    /** [onResult] hears whether the product [id] is an active in-app product. */
    fun checkIap(id: String, onResult: (Boolean) -> Unit)

    fun onCartItemsChanged(items: List<ItemId>)

    /** The screen's name and context. */
    fun getScreenContext(): Pair<String, Context>

    /** A row of the list was tapped. */
    fun onProductClick(item: ItemId) {}

    /** A row's quantity stepper changed [item]'s quantity to [quantity] (0 takes it out of the cart). */
    fun onQuantityChanged(item: ItemId, quantity: Int) = onAddToCart(item, quantity)

    /** ProductItem's names: its stepper's quantity change and its heart (see [onWishlistToggle]). */
    fun onQuantityChange(item: ItemId, quantity: Int) = onQuantityChanged(item, quantity)

    fun onFavoriteClick(id: String, onResult: (Boolean) -> Unit, add: Boolean) = onWishlistToggle(id, onResult, add)
}
