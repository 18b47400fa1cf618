/*
 * Posts a review and stores the safeApiCall result in submitReviewResult.
 */
package app.viewmodel

import app.base.BaseRepository

/**
 * ReviewsViewModel passes submitReviewUrl as reviewGiven, and that URL may still be null.
 */
class ReviewSubmitter(private val viewModel: ReviewsViewModel, private val reviewGiven: String?, private val reviewParams: HashMap<String, Any?>?) {
    suspend fun submit() {
        viewModel.submitReviewResult.value = BaseRepository.safeApiCall(
            call = { viewModel.reviewRepository.get_coroutines_submitReviewResult(reviewGiven, reviewParams) }
        )
    }
}
