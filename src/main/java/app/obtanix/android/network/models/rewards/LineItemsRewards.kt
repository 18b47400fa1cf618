package app.obtanix.android.network.models.rewards

/**
 * A cart line of the effective-discount request.
 */
data class LineItemsRewards(
    var product_id: String = "",
    var quantity: Int = 0
)
