/*
 * Sends a wish-list entry to the endpoint through the repository's API, with headers built from
 * the user ID.
 */
package app.repository

import app.obtanix.android.network.models.wishlist.AddWishList

suspend fun addWishList(repository: ProductListRepository, endpoint:String, userID: String, wishList: AddWishList) =
    repository.api.addWishList(endpoint,repository.buildHeaders(userID),wishList)
