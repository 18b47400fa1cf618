package app.obtanix.android.network.models.order

/**
 * The image of an order line item.
 */
data class Images(
    val src: String? = null
)
