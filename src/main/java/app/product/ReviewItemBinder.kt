/*
 * Binds one review to a list row view. It finds the child views by id, colours them from the
 * detail fragment's palette, and fills in the reviewer, the verified label, the rating, the date
 * and the first line of the review. Each displayed string is also passed to
 * LanguageUtils.translate together with a setter object wrapping the same view.
 */
package app.product

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import app.obtanix.android.R
import app.obtanix.android.network.models.reviews.ReviewDataItem
import app.obtanix.android.network.models.settings.SettingsDataItem
import app.language.LanguageUtils
import app.language.ThemeColors
import q6.AppUtils
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.functions.Function4

class ReviewItemBinder (private val viewStyle: ProductDetailFragment) : Function4<Int, ReviewDataItem, List<ReviewDataItem>, View, Unit> {
    override fun invoke(index: Int, reviewItem: ReviewDataItem, reviewList: List<ReviewDataItem>, view: View) {
        val cvReview = view.findViewById<MaterialCardView>(R.id.cv_review)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvVerified = view.findViewById<TextView>(R.id.tv_verified)
        val rbReview = view.findViewById<RatingBar>(R.id.rb_reviews)
        val tvReviewDate = view.findViewById<TextView>(R.id.tv_review_date)
        val tvDescription = view.findViewById<TextView>(R.id.tv_description)
        val tvNumberOfReviews = view.findViewById<TextView>(R.id.tv_number_of_reviews)
        tvName.setTextColor(viewStyle.textColor.toArgb())
        tvVerified.setTextColor(viewStyle.borderColor2.toArgb())
        tvReviewDate.setTextColor(viewStyle.borderColor2.toArgb())
        tvDescription.setTextColor(viewStyle.textColor.toArgb())
        tvNumberOfReviews.setTextColor(viewStyle.accentColor.toArgb())
        cvReview.setBackgroundColor(viewStyle.backgroundColor.toArgb())
        // The card's outline colour is picked by ThemeColors.pickByTheme from two greys, 65 and
        // 235.
        cvReview.setStrokeColor(
            ThemeColors.pickByTheme(
                ThemeColors.grey65,
                ThemeColors.grey235
            ).toArgb()
        )
        // The raw reviewer name is shown first; the translate call then gets a setter that wraps
        // the same TextView.
        tvName.text = reviewItem.reviewer
        LanguageUtils.translate(reviewItem.reviewer, TextViewSetter3(tvName))
        // The verified label shows only when a setting with this id exists, its first match has
        // the value exactly "yes", and the review is marked verified; when settings are null or
        // have no match, the label is hidden.
        val reviewSetting: List<SettingsDataItem>? = viewStyle.settings?.filter { it.id == "woocommerce_review_rating_verification_label" }
        if (!reviewSetting.isNullOrEmpty()) {
            tvVerified.isVisible = reviewSetting.first().value == "yes" && reviewItem.verified
        } else {
            tvVerified.isVisible = false
        }
        rbReview.rating = reviewItem.rating
        // The store's PHP-style date format is converted by AppUtils before date_created is
        // formatted with it; a null format is passed on as an empty string.
        val schema = AppUtils.convertPhpDateFormat(viewStyle.defaultData.date_format.orEmpty())
        val dateString = AppUtils.formatDate(reviewItem.date_created, schema)
        tvReviewDate.text = dateString
        LanguageUtils.translate(dateString, TranslationTextSetter(tvReviewDate))
        val review = reviewItem.review
        // The rating is shown with one decimal, so 4 becomes "4.0"; String.format uses the default
        // locale, so the decimal separator can be a comma.
        tvNumberOfReviews.text = String.format("%.1f", reviewItem.rating)
        // Only exact lowercase <p> and </p> tags are removed; tags with attributes or in other
        // cases are left for the HTML parse below.
        val sanitizedReview = review.replace("<p>", "").replace("</p>", "")
        // Only the text before the first newline is kept, so "Great fit\nRuns small" shows "Great
        // fit"; fromHtml then turns the remaining markup and entities into plain text.
        if (sanitizedReview.contains("\n")) {
            val newLineIndex = sanitizedReview.indexOf("\n")
            val shortenedReview = sanitizedReview.substring(0, newLineIndex)
            tvDescription.text = HtmlCompat.fromHtml(shortenedReview, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            LanguageUtils.translate(HtmlCompat.fromHtml(shortenedReview, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(), TranslationTextSetter2(tvDescription))
        } else {
            tvDescription.text = HtmlCompat.fromHtml(sanitizedReview, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // The single-line branch passes a different setter type to translate than the branch
            // above.
            LanguageUtils.translate(HtmlCompat.fromHtml(sanitizedReview, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(), TextViewSetter5(tvDescription))
        }
    }
}
