/*
 * Requests rating data for the url, passing the Long-valued params and default headers to
 * api.getReviewRating.
 */
package app.repository

import app.obtanix.android.network.models.reviewRating.ReviewRatingData
import java.util.HashMap

suspend fun ReviewsRepository.getReviewRating(
	url: String,
	params: HashMap<String, Long>,
): ReviewRatingData {
	return api.getReviewRating(url, params, buildHeaders())
}
