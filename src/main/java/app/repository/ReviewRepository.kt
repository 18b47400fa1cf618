package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * A product's reviews: the list, the star summary and a new review (getAllReviews, getReviewRating
 * and submitReview are its extension functions).
 */
class ReviewRepository(val api: ApiInterface) : BaseRepository() {

    suspend fun get_coroutines_submitReviewResult(url: String?, params: HashMap<String, Any?>?) =
        submitReview(url.orEmpty(), params ?: HashMap())
}

/** The same repository under the name its extension functions use. */
typealias ReviewsRepository = ReviewRepository
