package app.obtanix.android.network.models.reviews

/**
 * One page of product reviews: a JSON array of [ReviewDataItem].
 */
class ReviewData : ArrayList<ReviewDataItem>()
