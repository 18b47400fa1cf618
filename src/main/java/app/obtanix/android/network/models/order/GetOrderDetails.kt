package app.obtanix.android.network.models.order

/**
 * Request body of the order-details call.
 */
data class GetOrderDetails(
    var order_id: String = ""
)
