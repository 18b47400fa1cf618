/*
 * Shows a translated reward-points line with its braces stripped, making the braced part bold and
 * colored to suit the current theme; without a usable brace pair the stripped text is shown plain.
 */
package app.product

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.language.AppTheme

class HighlightTranslationSpans(
	val fragment: CartFragment
) : (String) -> Unit {
	override fun invoke(translation: String) {
		val spannable = SpannableString(translation.replace("{", "").replace("}", ""))

		// For "Earn {50} points" start is 5 and the closing brace at 8 gives end 7, so the spans
		// cover "50" in "Earn 50 points".
		val startIndex = translation.indexOf("{")
		// The closing brace sits one position further once the opening brace is removed
		val endIndex = translation.indexOf("}") - 1
		if (startIndex < 0 || endIndex < startIndex) {
			fragment.binding.tvRewardPoints.setText(spannable)
			return
		}

		// In dark mode the whole line is also grayed so the white highlight stands out.
		if (androidx.activity.ThemeHelper.themeMode == AppTheme.ThemeMode.DARK) {
			fragment.binding.tvRewardPoints.setTextColor(Color.parseColor("#808080"))
			spannable.setSpan(
				ForegroundColorSpan(Color.parseColor("#FFFFFF")),
				startIndex,
				endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
		} else {
			spannable.setSpan(
				ForegroundColorSpan(Color.parseColor("#333333")),
				startIndex,
				endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
		}

		spannable.setSpan(
			StyleSpan(Typeface.BOLD),
			startIndex,
			endIndex,
			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		)
		fragment.binding.tvRewardPoints.setText(spannable)
	}
}
