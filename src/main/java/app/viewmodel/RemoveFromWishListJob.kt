/*
 * Removes a product from the wishlist. It reports success or an API error to a callback, then
 * publishes the full Resource to the list view model's wishListUpdate.
 */
package app.viewmodel

import app.base.BaseRepository
import app.obtanix.android.network.models.wishlist.AddWishList
import app.network.Resource

class RemoveFromWishListJob(private val viewModel: ProductListViewModel,private val productId: String,private val request: AddWishList,private val userId: String,private val onResult: (Boolean) -> Unit) {
    suspend fun execute() {
        val r = BaseRepository.safeApiCall {
            viewModel.repository.removeFromWishList(userId, productId, request)
        }
        when (r) {
            is Resource.ApiError-> onResult(false)
            is Resource.Success -> onResult(true)
        }
        // Set after the callback, so onResult runs before observers of wishListUpdate are
        // notified.
        viewModel.wishListUpdate.value = r
    }
}
