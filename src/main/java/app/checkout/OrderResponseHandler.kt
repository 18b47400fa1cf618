/*
 * Ignores the error text and calls onPurchaseResult with the stored response, false, and
 * isProcessing read at call time.
 */
package app.checkout

import app.obtanix.android.network.models.order.CreateOrderResponse

class OrderResponseHandler(private val obj: OrdersAdapter,private val response: CreateOrderResponse): (String) -> Unit {
    override fun invoke(error: String) {

        val isProcess = obj.isProcessing
        obj.onPurchaseResult(response,false,isProcess)
    }

}
