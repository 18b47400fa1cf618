/*
 * Suspend block that ensures ApiData exists, stores the given quantity for one cart item, then
 * writes that item's id to couponViewModel.quantity.
 */
package app.product

import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.cart.CartProductItem
import kotlinx.coroutines.CoroutineScope

class CartItemRemoveCoroutine(
    private val cartFragment: CartFragment,
    private val cartItem: CartProductItem,
    private val quantity: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.setCartQuantityWithId(cartFragment.requireContext(), quantity.toString(), cartItem.id)
        // The posted value is the item's id as an Int, not the quantity.
        cartFragment.couponViewModel.quantity.setValue(cartItem.id.toInt())
    }
}
