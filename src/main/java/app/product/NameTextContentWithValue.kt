/*
 * Label slot that renders the string held in name as Text, using fragment.colorJ, medium weight
 * and AppFonts.bodyFont, into the caller's composer.
 */
package app.product

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.language.AppFonts

/* Logic: same as NameTextContent. */
class NameTextContentWithValue(
    private val fragment: BillingDetailsFragment,
    private val name: MutableState<String>
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        labels: Composer?,
        bits: Int
    ) {
        // With the mask test on bits equal to 2 and a skipping composer, no Text is emitted and
        // the earlier output is kept.
        if ((bits and 0xb) == 2 && labels!!.skipping) {
            labels.skipToGroupEnd()
        } else {
            // Reading name.value inside this call means each run picks up the latest string before
            // building the Text.
            val `value3` = name.value
            val text: @Composable () -> Unit = {
                Text(
                    value3,
                    color = fragment.colorJ,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.bodyFont
                )
            }
            // Composable content runs with the given composer through its compiled (Composer, Int) form.
            @Suppress("UNCHECKED_CAST")
            (text as (Composer, Int) -> Unit)(labels!!, 0)
        }
    }
}
