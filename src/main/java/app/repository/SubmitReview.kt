package app.repository

import java.util.HashMap

/**
 * No connectivity check comes before this call, unlike the page fetchers.
 */
suspend fun ReviewsRepository.submitReview(
	url: String,
	params: HashMap<String, Any>
): Any {
	return api.submitReview(url, params, buildHeaders())
}
