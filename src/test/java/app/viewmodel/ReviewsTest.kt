package app.viewmodel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiInterface
import app.network.Resource
import app.obtanix.android.network.models.reviews.ReviewDataItem
import app.obtanix.stubserver.StubServer
import app.repository.ReviewRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A product's reviews through ReviewsViewModel: a written review is accepted, then shows first in
 * the paged list and in the star summary; a review without stars is refused.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewsTest {
    private val server = StubServer.start(0)
    private val store = "${server.baseUrl()}/wp-json/ams/v1"
    private val viewModel = ReviewsViewModel(
        ReviewRepository(
            Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface::class.java)
        )
    )
    private val screenScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun tearDown() {
        screenScope.cancel()
        server.stop()
    }

    private fun submit(stars: Int) {
        viewModel.submitReviewResult.value = null
        val review = hashMapOf<String, Any?>("product_id" to 100, "rating" to stars, "review" to "Soft.",
            "reviewer" to "Cy", "reviewer_email" to "cy@example.com")
        viewModel.viewModelScope.launch { ReviewSubmitter(viewModel, "$store/post-product-reviews", review).submit() }
        waitFor { viewModel.submitReviewResult.value != null }
    }

    @Test
    fun aWrittenReviewShowsFirstAndCountsInTheStarSummary() {
        submit(0)
        assertEquals(400, (viewModel.submitReviewResult.value as Resource.ApiError).errorCode)
        submit(4)
        assertEquals(100L, (viewModel.submitReviewResult.value as Resource.Success).data.product_id)

        viewModel.query = "$store/get-product-reviews"
        viewModel.filters = hashMapOf("product_id" to 100L)
        val adapter = ReviewsAdapter()
        var append: LoadState? = null
        adapter.addLoadStateListener { append = it.append }
        screenScope.launch { viewModel.reviews.collectLatest { adapter.submitData(it) } }
        waitFor { adapter.itemCount == 3 && append == LoadState.NotLoading(true) }
        assertEquals(listOf("Cy", "Bob", "Alice"), (0 until 3).map { (adapter.at(it) as ReviewDataItem).reviewer })

        viewModel.viewModelScope.launch { viewModel.loadReviewRating("$store/get-product-reviews-star-ratings", hashMapOf("product_id" to 100L)) }
        waitFor { viewModel.reviewRatingResult.value != null }
        val stars = (viewModel.reviewRatingResult.value as Resource.Success).data
        assertEquals(listOf(3, 1, 1, 1), listOf(stars.total_star_ratings, stars.five_star_ratings, stars.four_star_ratings, stars.three_star_ratings))
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private class ReviewsAdapter : PagingDataAdapter<Any, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        fun at(position: Int) = getItem(position)
    }
}
