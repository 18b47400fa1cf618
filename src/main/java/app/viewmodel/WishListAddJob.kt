/*
 * Adds a wish-list entry via safeApiCall, reports success or an API error to onResult, then stores
 * the Resource in addWishListResult.
 */
package app.viewmodel

import app.obtanix.android.network.models.wishlist.AddWishList
import app.network.Resource
import app.repository.addWishList

class WishListAddJob(
    private val viewModel: ProductListViewModel,
    private val url: String,
    private val request: AddWishList,
    private val token: String,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun run() {
        val result = viewModel.repository.safeApiCall { addWishList(
            viewModel.repository,
            url,
            token,
            request
        ) }
        // Only Success and ApiError call onResult, and the Resource is stored afterwards either
        // way.
        when (result) {
            is Resource.Success -> {
                onResult(true)
            }

            is Resource.ApiError -> {
                onResult(false)
            }
        }
        viewModel.addWishListResult.value = result
    }
}
