/*
 * Shows or hides the fragment's cart state view when a Boolean signal arrives, depending on
 * whether the cart list is empty, and refreshes the home activity's cart badge in both cases.
 */
package app.product

import android.view.View
import androidx.lifecycle.Observer
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.ui.activities.HomeActivity

class CartObserver(
    private val cartItems: ArrayList<CartProductItem>,
    private val fragment: CartFragment2
) : Observer<Boolean> {
    override fun onChanged(shouldObserve: Boolean) {
        if (shouldObserve) {
            // A false signal changes nothing; the list size is read when the signal arrives, not
            // when the observer is created.
            if (cartItems.size == 0) {
                fragment.binding.cartStateView.setCartState(View.GONE, cartItems.toString())
                (fragment.activity as HomeActivity).updateCartBadge()
            } else {
                fragment.binding.cartStateView.setCartState(View.VISIBLE, cartItems.toString())
                (fragment.activity as HomeActivity).updateCartBadge()
            }
        }
    }
}
