/*
 * Creates an order for userId with couponCode and params via safeApiCall, then puts the resulting
 * Resource into the view model's orderResult.
 */
package app.viewmodel

import app.repository.createOrderContinuation

class CreateOrderJob2(
    private val viewModel: WishListViewModel,
    private val userId: String,
    private val params: Map<String, Any?>,
    private val couponCode: String
) {
    suspend fun run() {
        viewModel.orderResult.value = viewModel.repository.safeApiCall { createOrderContinuation(
            viewModel.repository, userId, couponCode, params
        ) }
    }
}
