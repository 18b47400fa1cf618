/*
 * Draws one review row from a paging list of untyped items, skipping any entry that isn't a
 * review. The row shows the reviewer, five stars, a formatted date and plain review text in an
 * outlined column. Each text piece goes through TranslatedText, which shows the source text at
 * once and swaps in the translation when it arrives.
 */
package app.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.paging.compose.LazyPagingItems
import app.language.AppFonts
import app.language.LanguageUtils
import app.language.ThemeColors
import app.obtanix.android.R
import app.obtanix.android.network.models.reviews.ReviewDataItem
import q6.AppUtils

/**
 * One row of the reviews screen: the reviewer, the stars given, the date in the store's date format
 * and the review text without its paragraph tags, each shown translated as the detail page's review
 * rows are (ReviewItemBinder).
 */
@Composable
fun ReviewCard(reviews: LazyPagingItems<Any>, fragment: ReviewsFragment, index: Int) {
    // A null placeholder or any other item type draws nothing for this index.
    val item = reviews[index] as? ReviewDataItem ?: return
    val textColor = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.grey31)
    val secondaryColor = ThemeColors.pickByTheme(ThemeColors.grey128, ThemeColors.grey111)
    // The store's PHP-style date pattern is converted before formatting; a missing pattern is
    // passed on as an empty string.
    val date = AppUtils.formatDate(item.date_created, AppUtils.convertPhpDateFormat(fragment.defaultData.date_format.orEmpty()))
    // Paragraph tags are removed first so they add no line breaks; fromHtml then drops any other
    // tags and decodes entities, and toString keeps only the plain text.
    val text = HtmlCompat.fromHtml(item.review.replace("<p>", "").replace("</p>", ""), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    Column(
        Modifier
            .padding(9.dp, 5.dp)
            .fillMaxWidth()
            .border(1.dp, ThemeColors.getBorderColor(), RoundedCornerShape(6.dp))
            .padding(12.dp)
    ) {
        TranslatedText(item.reviewer, textColor, 14, FontWeight.SemiBold)
        Row(Modifier.padding(0.dp, 4.dp)) {
            // Star n is filled when n is at most the rating, so a rating of 3 gives three filled
            // stars and two grey ones.
            for (star in 1..5) {
                Image(
                    painter = painterResource(if (star <= item.rating) R.drawable.ic_star else R.drawable.ic_dumy_review_star_grey),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp).padding(end = 2.dp)
                )
            }
        }
        TranslatedText(date, secondaryColor, 10, FontWeight.Normal)
        TranslatedText(text, textColor, 12, FontWeight.Normal)
    }
}

/** [text] at once, then its translation when LanguageUtils answers. */
@Composable
private fun TranslatedText(text: String, color: androidx.compose.ui.graphics.Color, size: Int, weight: FontWeight) {
    // Keying on text resets the shown string when the row is reused for a different text, so a
    // stale translation isn't kept.
    var shown by remember(text) { mutableStateOf(text) }
    // The effect restarts with each new text, and the callback replaces the shown string whenever
    // a translation comes back.
    LaunchedEffect(text) { LanguageUtils.translate(text) { shown = it } }
    Text(shown, color = color, fontSize = size.sp, fontWeight = weight, fontFamily = AppFonts.bodyFont)
}
