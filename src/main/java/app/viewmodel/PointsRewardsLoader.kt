/*
 * Fetches rewards and points for productId and puts the safeApiCall result into rewardsLiveData.
 */
package app.viewmodel

import app.base.BaseRepository

class PointsRewardsLoader(private val viewModel: ProductDetailsViewModel, private val productId: String) {
    suspend fun load() {
        // This assignment must happen on the main thread.
        viewModel.rewardsLiveData.value = BaseRepository.safeApiCall(
            call = { viewModel.repository.get_coroutines_getRewardsAndPointsResult(productId) }
        )
    }
}
