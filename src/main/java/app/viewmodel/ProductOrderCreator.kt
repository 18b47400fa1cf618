/*
 * Sends one create-order request and stores the safeApiCall result in orderResult.
 */
package app.viewmodel

import app.base.BaseRepository

/**
 * cartToken may be null and goes to the repository unchanged, as do orderParams.
 */
class ProductOrderCreator(private val viewModel: ProductDetailsViewModel, private val productId: String, private val orderParams: HashMap<String, Any?>, private val cartToken: String?) {
    suspend fun createOrder() {
        viewModel.orderResult.value = BaseRepository.safeApiCall(
            call = { viewModel.repository.get_coroutines_createOrderResult(productId, cartToken, orderParams) }
        )
    }
}
