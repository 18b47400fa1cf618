package app.product

import androidx.compose.runtime.Composer
import app.obtanix.android.R
import app.language.AppFonts

/**
 * A composable lambda that displays the email field label.
 *
 * This class renders a text label with the "email" string resource in the
 * fragment's field color.
 *
 * @param fragment The [WriteReviewFragment] providing access to string resources and
 * color configuration.
 */
class EmailLabelContent(
    private val fragment: WriteReviewFragment
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Draws the label unless the flags masked with 0xb equal 2 and the composer is skipping.
        if ((flags and 0xb) != 2 || !composer.skipping) {

            // The string is fetched on every recomposition, which needs the fragment to still be
            // attached.
            m0.o6_2.b(
                fragment.getString(
                    R.string.email
                ),
                null,
                fragment.fieldColor,
                0L,
                null,
                l2.b0_2.v,
                AppFonts.bodyFont,
                0L,
                null,
                null,
                0L,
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
            // When skipping, the label's earlier output is kept without redrawing.
            composer.skipToGroupEnd()
        }
    }
}
