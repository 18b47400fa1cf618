/*
 * Fetches related products through the view model's repository into relatedLiveData; loadRelated
 * passes a url ending in "/related" as productId.
 */
package app.viewmodel

import app.base.BaseRepository

class RelatedProductsCoroutine(private val viewModel: ProductDetailsViewModel, private val productId: String) {
    suspend fun execute() {
        viewModel.relatedLiveData.value = BaseRepository.safeApiCall {
            viewModel.repository.getRelatedProducts(productId)
        }
    }
}
