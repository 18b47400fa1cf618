package app.obtanix.android.network.models.reviews

/**
 * A product review: who wrote it, the star rating, whether the buyer is verified, when and what.
 */
data class ReviewDataItem(
    val reviewer: String = "",
    val rating: Float = 0f,
    val verified: Boolean = false,
    val date_created: String = "",
    val review: String = ""
)
