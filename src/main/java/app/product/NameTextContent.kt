package app.product

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.language.AppFonts

/* Logic: simple label slot that displays a mutable string in the
   fragment's colour with the app's body font. */
class NameTextContent(
    private val fragment: BillingDetailsFragment,
    private val name: MutableState<String>
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        labels: Composer?,
        bits: Int
    ) {
        // Skips only when the flag test passes and the composer is skipping; labels must be
        // non-null in both branches.
        if ((bits and 0xb) == 2 && labels!!.skipping) {
            labels.skipToGroupEnd()
        } else {
            // Reads the state here, once per composition, so the Text shows this value and later
            // changes to name trigger recomposition.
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
