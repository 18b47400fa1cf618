package app.repository

import java.util.HashMap

/**
 * Unlike the review list, these parameter values must all be Long.
 */
suspend fun ReviewsRepository.getReviewRating(
	url: String,
	params: HashMap<String, Long>,
): Any {
	return api.getReviewRating(url, params, buildHeaders())
}
