/*
 * Removes an item from the wish list through the API, sending wishListString, headers built from
 * authToken, and wishModel as the request body.
 */
package app.repository

import app.obtanix.android.network.models.wishlist.AddWishList

class HomeRemoveFromWishListCoroutine(
    private val repository: HomeRepository,
    private val authToken: String,
    private val wishListString: String,
    private val wishModel: AddWishList
) {

    suspend operator fun invoke() =
        repository.apiInterface.removeFromWishList(wishListString, repository.buildHeaders(authToken), wishModel)

}
