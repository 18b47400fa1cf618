package app.obtanix.android.network.models.shipping

/**
 * A shipping method offered for the cart. id is the method's instance id; cost and tax are
 * unparsed amounts. The chosen one is kept as JSON and becomes the order's shipping line.
 */
data class ShippingMethodResponse(
    val id: String = "",
    val method_id: String = "",
    val title: String = "",
    val cost: String = "",
    val tax: String = ""
)
