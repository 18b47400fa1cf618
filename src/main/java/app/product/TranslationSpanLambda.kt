/*
 * Removes every brace from the text and puts the result into the product detail fragment's
 * textEleven view. The part between the first "{" and the first "}" is coloured with the
 * fragment's pointsColor and made bold.
 */
package app.product

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

class TranslationSpanLambda(val attributeFragment: ProductDetailFragment) : (String) -> Unit {

    override fun invoke(rowPointsData: String) {
        val spannableString = SpannableString(
            rowPointsData.replace("{", "")
                .replace("}", "")
        )

        var intOpen: Int = rowPointsData.indexOf("{")
        // The closing brace moves one place left once the opening brace is removed
        var intClose: Int = rowPointsData.indexOf("}") - 1

        // Spans are set only when "{" exists and comes before "}". For "Earn {50} points", intOpen
        // is 5 and intClose is 8 - 1 = 7, and offsets 5 to 7 of "Earn 50 points" cover "50".
        // Without a "}", intClose is -2 and no span is set.
        if (intOpen in 0..intClose) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(attributeFragment.pointsColor)),
                intOpen,
                intClose,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                intOpen,
                intClose,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        attributeFragment.binding.textEleven.text = spannableString
    }
}
