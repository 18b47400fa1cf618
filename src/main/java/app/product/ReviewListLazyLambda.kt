/*
 * Adds one lazy-list item for each position counted by the paged reviews' itemCount; ReviewCard
 * renders each one and gets the fragment as its click handler.
 */
package app.product

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems

class ReviewListLazyLambda(
    val reviews: LazyPagingItems<Any>,
    val onReviewClick: ReviewsFragment
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(reviews.itemCount) { index ->
            ReviewCard(reviews, onReviewClick, index)
        }
    }
}
