/*
 * Requests reviews at the given url with the caller's query params and the repository's default
 * headers.
 */
package app.repository

import app.obtanix.android.network.models.reviews.ReviewData
import java.util.HashMap

suspend fun ReviewsRepository.getAllReviews(
	url: String,
	params: HashMap<String, Any?>,
): ReviewData {
	return api.getReviews(url, params, buildHeaders())
}
