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

    /** The product whose review was just accepted. */
    val reviewedProductId = MutableLiveData<Long>()

}
