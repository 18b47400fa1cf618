/*
 * Posts the review params to the given url through api.submitReview with default headers.
 */
package app.repository

import app.obtanix.android.network.models.submitReview.SubmitReviewData
import java.util.HashMap

suspend fun ReviewsRepository.submitReview(
	url: String,
	params: HashMap<String, Any?>
): SubmitReviewData {
	return api.submitReview(url, params, buildHeaders())
}
