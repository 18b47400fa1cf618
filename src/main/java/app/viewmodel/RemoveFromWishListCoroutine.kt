/*
 * Removes an item from the wish list through the home repository and maps the outcome to a Boolean
 * callback.
 */
package app.viewmodel

import app.base.BaseRepository
import app.obtanix.android.network.models.wishlist.AddWishList
import app.network.Resource
import app.repository.HomeRemoveFromWishListCoroutine

class RemoveFromWishListCoroutine(
    private val viewModel: HomeViewModel,
    private val userId: String,
    private val item: AddWishList,
    private val removeId: String,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun execute() {

        val resource = BaseRepository.safeApiCall {
            HomeRemoveFromWishListCoroutine(
                repository = viewModel.homeRepository,
                wishListString = removeId,
                authToken = userId,
                wishModel = item
            )()
        }

        if (resource is Resource.Success) {
            onResult(true)
        } else if (resource is Resource.ApiError) {
            // For example, an ApiError with status 409 gives true, while 404 or a missing error
            // body gives false.
            val apiError = resource.errorBody?.data
            // a 409 conflict counts as success too
            onResult(apiError != null && apiError.status == 409)
        }
        // The Resource is published on regionsResult whatever the outcome.
        viewModel.regionsResult.value = resource
    }
}
