package app.repository

import app.obtanix.android.network.models.wishlist.AddWishList

/**
 * Wish list adder, add a new product to whishlist action
 */

class WishListAdder(
    private val repository: HomeRepository,
    private val url: String,
    private val token: String,
    private val body: AddWishList
) {
    suspend operator fun invoke() = run {
        // The token reaches the call only through the repository's headers; the body is sent as
        // given.
        val apiResponse = repository.apiInterface.addWishList(url,repository.buildHeaders(token),body)
        apiResponse
    }
}
