package app.obtanix.android.network.models.submitReview

/**
 * Answer of the submit-review call: the reviewed product.
 */
data class SubmitReviewData(
    val product_id: Long = 0L
)
