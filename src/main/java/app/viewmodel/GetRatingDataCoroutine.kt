/*
 * Requests review rating data for one id, with the rating map sent as parameters, through
 * getReviewRating inside BaseRepository.safeApiCall, and stores the Resource on
 * reviewRatingResult.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.getReviewRating

class GetRatingDataCoroutine(
    private val viewModel: ReviewsViewModel,
    private val id: String,
    private val rating: HashMap<String, Long>
) {
    suspend fun execute() {
        val resource = BaseRepository.safeApiCall {
            // The id is passed as the url argument.
            viewModel.reviewRepository.getReviewRating(
                url = id,
                params = rating
            )
        }
        viewModel.reviewRatingResult.value = resource
    }
}
