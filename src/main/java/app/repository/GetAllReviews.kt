package app.repository

import java.util.HashMap

suspend fun ReviewsRepository.getAllReviews(
	url: String,
	params: HashMap<String, Any>,
): Any {
	// Returns the untyped API response, so callers must cast it themselves.
	return api.getReviews(url, params, buildHeaders())
}
