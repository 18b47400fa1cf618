package app.obtanix.android.network.models.cart

/**
 * Request body of the verify-cart call: one map per cart line (product_id, quantity and, for a
 * variation, variation_id).
 */
data class VerifyCartItems(
    val line_items: ArrayList<HashMap<String, String>>
)
