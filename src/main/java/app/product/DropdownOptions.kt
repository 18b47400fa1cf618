/*
 * Dropdown-menu content that emits one menu item per string in selectedItems, each using the
 * fragment's menuBackgroundColor and an OptionText label. Each item gets a click handler built by
 * SelectOption from text, the option and expanded, and that handler is kept in the composer
 * between recompositions.
 */
package app.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

private class DropdownOptions(private val selectedItems: MutableState<ArrayList<String>?>, private val text: MutableState<String>, private val expanded: MutableState<Boolean?>, private val fragment: BillingDetailsFragment) : Lambda(3), Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // If the caller reports no relevant change and the composer allows skipping, the whole
        // item list is skipped.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Precondition: selectedItems must hold a non-null list here because it is
            // force-unwrapped; an empty list renders no items.
            for (template in selectedItems.value!!) {
                // Each iteration opens its own replaceable group, so the remembered handler is
                // stored per loop position.
                composer.startReplaceableGroup(1618982084)
                // Uses non-short-circuit or so that every changed() call runs and records its
                // input, keeping the composer's slots in step across recompositions.
                val changed = composer.changed(text) or composer.changed(template) or composer.changed(expanded)
                // On first composition this slot holds Composer.Empty, which forces a new handler
                // to be built below.
                var onClick = composer.rememberedValue()

                // Click handler is remembered and only rebuilt when its inputs change
                if (changed || onClick == Composer.Empty) {
                    onClick = SelectOption(text, template, expanded)

                    composer.updateRememberedValue(onClick)
                }

                // Closes the group before the item is emitted, so the group holds only the
                // remembered handler.
                composer.endReplaceableGroup()
                // The cached value is cast back to a no-argument function to serve as the item's
                // click handler.
                DropdownMenuItem(
                    onClick as () -> Unit,
                    Modifier.background(fragment.menuBackgroundColor),
                    false,
                    null,
                    null,
                    a1.b_2.b(composer, 1444566132, OptionText(template, fragment)),
                    composer,
                    196608,
                    28
                )
            }
        }
    }
}
