/*
 * A composable lambda that draws the fragment's write-a-review string in the body font and the
 * fragment's field color. It does this by passing them, with the composer, to o6_2.b. When the
 * input is unchanged and the composer is skipping, it skips the group instead.
 */
package app.product

import androidx.compose.runtime.Composer
import app.obtanix.android.R
import app.language.AppFonts
import l2.b0_2
import m0.o6_2

class WriteReviewAction(private val fragment: WriteReviewFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed since the last composition
        if ((changed and 0xB) != 0x2 || !composer.skipping) {
            val currentFont = AppFonts.bodyFont
            val text = fragment.getString(R.string.writeareview)
            o6_2.b(
                text,
                null,
                fragment.fieldColor,
                0.toLong(),
                null,
                b0_2.v,
                currentFont,
                0.toLong(),
                null,
                null,
                0.toLong(),
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0,
                130970
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
