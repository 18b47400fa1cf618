/*
 * Runs the order-creation repository call for the given payment method, payment id and order data,
 * and stores the safeApiCall-wrapped result in the view model's order LiveData.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.createOrderPaymentsContinuation

class CreateOrderJob(private val viewModel: PaymentsViewModel,
                     private val paymentMethod: String,
                     private val orderData: HashMap<String, Any>,
                     private val paymentId: String) {
    suspend fun execute() {
        viewModel.order.value = BaseRepository.safeApiCall { createOrderPaymentsContinuation(viewModel.repository, paymentMethod, paymentId, orderData) }
    }
}
