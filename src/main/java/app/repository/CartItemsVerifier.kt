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
    suspend operator fun invoke(): Any {
        // Unlike the other calls, the token is passed as its own argument, not through
        // buildHeaders.
        val apiResponse = repository.apiInterface.verifyCartItems(items, token, repository.buildHeaders())
        return apiResponse
    }
}
