/*
 * Composable content that, unless the composer can skip it, passes the review fragment's Name
 * string, its text color and the default font family to m0.o6_2.b; no remembered state or
 * translation is involved.
 */
package app.product

import androidx.compose.runtime.Composer
import app.obtanix.android.R
import app.ui.defaultFontFamily

class NameTextContent(private val fragment: WriteReviewFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val name = fragment.getString(R.string.Name)
            m0.o6_2.b(
                name, null, fragment.textColor, 0L, null, l2.b0_2.v, defaultFontFamily, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970
            )
        }
    }
}
