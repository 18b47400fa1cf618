/*
 * Adds an item to the wish list through WishListAdder in BaseRepository.safeApiCall and then
 * reports a Boolean outcome.
 */
package app.viewmodel

import app.base.BaseRepository
import app.obtanix.android.network.models.wishlist.AddWishList
import app.network.Resource
import app.repository.WishListAdder

class WishListCoroutine2(
    private val viewModel: HomeViewModel,
    private val userId: String,
    private val item: AddWishList,
    private val wishId: String,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun execute() {
        val resource = BaseRepository.safeApiCall {
            WishListAdder(
                repository = viewModel.homeRepository,
                token = userId,
                url = wishId,
                body = item
            )()
        }
        if (resource is Resource.Success) {
            onResult(true)
        } else if (resource is Resource.ApiError) {
            val apiError = resource.errorBody?.data
            // a 409 conflict counts as success too
            onResult(apiError != null && apiError.status == 409)
        }
        // The Resource is stored on tagsResult after the callback, whatever the outcome.
        viewModel.tagsResult.value = resource
    }
}
