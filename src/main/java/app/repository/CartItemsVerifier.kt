package app.repository

import app.obtanix.android.network.models.cart.VerifyCartItems

/**
 * Cart items verifier, verify cart items in server and get the item data.
 */

class CartItemsVerifier(
    private val repository: CartRepository,
    private val items: VerifyCartItems,
    private val token: String
    ) {
    suspend operator fun invoke() = run {
        // The token is the verify URL; the items go as the body.
        val apiResponse = repository.apiInterface.verifyCartItems(token, repository.buildHeaders(), items)
        apiResponse
    }
}
