/*
 * Draws one dropdown menu row as a Text with the given label, colored by the owning fragment's
 * primaryColor, which is read on each draw.
 */
package app.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer

class DropdownMenuItemContent(private val text: String, private val menuState: ShippingDetailsFragment) : (RowScope, Composer, Int) -> Unit {
    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Emitting the Text is skipped only when this flag test passes and the composer reports
        // that it is skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Text(text, null, menuState.primaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
        }
    }
}
