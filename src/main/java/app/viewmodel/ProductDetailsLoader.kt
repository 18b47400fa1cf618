/*
 * Fetches one product by productId and stores the safeApiCall result in productLiveData.
 */
package app.viewmodel

import app.base.BaseRepository

class ProductDetailsLoader(private val viewModel: ProductDetailsViewModel, private val productId: String) {
    suspend fun load() {
        // Setting value requires the main thread.
        viewModel.productLiveData.value = BaseRepository.safeApiCall(
            call = { viewModel.repository.get_coroutines_getProductResult(productId) }
        )
    }
}
