/*
 * Fetches order orderId's details through the repository and puts the return value into the view
 * model's jsonResult.
 */
package app.viewmodel

import app.obtanix.android.network.models.order.GetOrderDetails

class OrderDetailsJob(
    private val viewModel: PaymentsViewModel,
    private val orderId: String,
    private val details: GetOrderDetails
) {
    suspend fun run() {
        viewModel.jsonResult.value = viewModel.repository.orderDetailsFetch(
            orderId,
            details
        )
    }
}
