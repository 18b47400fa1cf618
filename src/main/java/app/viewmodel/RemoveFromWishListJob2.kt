/*
 * Removes a wish-list entry via the repository's safeApiCall, tells onResult whether the Resource
 * was a Success, then stores the Resource in removeResult.
 */
package app.viewmodel

import app.obtanix.android.network.models.wishlist.AddWishList
import app.network.Resource

class RemoveFromWishListJob2(
    private val viewModel: WishListViewModel,
    private val url: String,
    private val request: AddWishList,
    private val token: String,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun run() {
        val result =
            viewModel.repository.safeApiCall { viewModel.repository.removeFromWishList(
                token,
                url,
                request
            ) }
        val check = result is Resource.Success
        if (check) {
            onResult(true)
        } else {
            onResult(false)

        }
        // Set after the callback, so onResult runs before removeResult's observers see the change.
        viewModel.removeResult.value = result
    }
}
