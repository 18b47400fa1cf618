/*
 * Click listener for a cart row that opens the product details for the item's originalProduct,
 * passing its attributes; it does nothing when originalProduct is null, and the clicked View is
 * unused.
 */
package app.product

import android.view.View
import app.obtanix.android.network.models.cart.CartProductItem

class CartProductClickHandler(
    private val item: CartProductItem,
    private val fragment: HomeFragment
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val product = item
        if (product.originalProduct != null) {
            val originalProduct = product.originalProduct!!
            fragment.openProductDetails(
                originalProduct,
                product.attributes
            )
        }
    }
}
