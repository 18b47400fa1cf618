package app.obtanix.android.network.models.cart

/**
 * Answer of the verify-cart call: the stock state of each cart line.
 */
data class VerifyCartItemsResponse(
    val line_items: List<LineItem>? = null
) {
    /** stock_quantity may come as a number or a string, or be null for untracked stock. */
    data class LineItem(
        val product_id: String? = null,
        val stock_quantity: Any? = null,
        val stock_status: String? = null
    )
}
