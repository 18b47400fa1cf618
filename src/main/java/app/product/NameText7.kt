/*
 * Composable label that shows state.value in the fragment's textColor and AppFonts.fontFamily. It
 * reads the state while composing, so every new value recomposes it.
 */
package app.product

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.language.AppFonts
import kotlin.jvm.internal.Lambda

private class NameText7(private val fragment: BillingDetailsFragment, private val state: MutableState<String>) : Lambda(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // If the caller reports no changes and skipping is allowed, the earlier output is kept.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(
                state.value, null, fragment.textColor, 0L, null, FontWeight.v, AppFonts.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970
            )
        }
    }
}
