/*
 * A Compose content lambda that renders ReviewsFragment.ReviewRatingContent unless the composer
 * may skip: with int_param 2, 2 and 11 is 2, so a skipping composer jumps to the group end; with 3
 * it renders.
 */
package app.product

import androidx.compose.runtime.Composer
import app.obtanix.android.network.models.reviewRating.ReviewRatingData

class ReviewRatingContent(
    private val fragment: ReviewsFragment,
    private val reviewRating: ReviewRatingData
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, int_param: Int) {
        val changed = (int_param and 11) == 2
        if (!changed || composer == null || !composer.skipping) {
            ReviewsFragment.ReviewRatingContent(fragment, reviewRating, composer, 64)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
