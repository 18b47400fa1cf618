package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.obtanix.android.network.models.reviewRating.ReviewRatingData
import app.obtanix.android.network.models.submitReview.SubmitReviewData
import app.repository.ReviewRepository
import app.network.Resource
import app.obtanix.android.network.ApiData
import kotlinx.coroutines.launch
import paging.ReviewsPagingSource

/**
 * Exposes reviewRepository publicly so ReviewSubmitter can call it and write submitReviewResult.
 */
class ReviewsViewModel(val reviewRepository: ReviewRepository) : ViewModel() {

    /**
     * Read each time the pager builds a new paging source, so changes apply only once the current
     * source is invalidated.
     */
    var query: String? = ""
    var filters: HashMap<String, Any> = HashMap()
    /**
     * Cached in viewModelScope so collectors share loaded pages across configuration changes.
     */
    val reviewState = Pager(
        config = PagingConfig(),
        pagingSourceFactory = { ReviewsPagingSource(reviewRepository, query.orEmpty(), HashMap<String, Any?>(filters)) })
        .flow
        .cachedIn(viewModelScope)

    val reviewRatingResult = MutableLiveData<Resource<ReviewRatingData>>()

    val submitReviewResult = MutableLiveData<Resource<SubmitReviewData>>()

    val reviews get() = reviewState

    suspend fun loadReviewRating(url: String, filters: HashMap<String, Long>) = GetRatingDataCoroutine(this, url, filters).execute()

    /** The answer to the review that [submitReview] posted, as WriteReviewFragment observes it. */
    val submitReviewResponse get() = submitReviewResult

    /** The store's review endpoint (default data api_ams_wc_post_product_reviews) that [submitReview] posts to. */
    var submitReviewUrl: String? = null

    /**
     * Posts a review of [product_id], or, when that is null, of the product last opened
     * (ApiData.selectedProductDetails); the rating is sent as given, 0 when none was chosen.
     */
    fun submitReview(product_id: String?, review: String, reviewer: String, reviewer_email: String, reviewer_comment: String, rating: Int) {
        val productId: Any? = product_id ?: runCatching { ApiData.instance?.selectedProductDetails?.first?.id }.getOrNull()
        val params = hashMapOf<String, Any?>("product_id" to productId, "review" to review, "reviewer" to reviewer,
            "reviewer_email" to reviewer_email, "reviewer_comment" to reviewer_comment, "rating" to rating)
        viewModelScope.launch { ReviewSubmitter(this@ReviewsViewModel, submitReviewUrl, params).submit() }
    }

}
