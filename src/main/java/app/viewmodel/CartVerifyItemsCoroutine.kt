/*
 * Sends the cart items and business id for verification on the view model's scope, storing the
 * safeApiCall result in cartItems once it returns.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.obtanix.android.network.models.cart.VerifyCartItems
import app.base.safeApiCall
import app.repository.CartItemsVerifier
import kotlinx.coroutines.launch

internal fun CartRewardsViewModel.cartVerifyItemsCoroutine(data: VerifyCartItems, businessId: String) {
    viewModelScope.launch {
        cartItems.value = safeApiCall { CartItemsVerifier(repository, data, businessId)() }
    }
}
