/*
 * Emits the body of a dropdown menu: one DropdownMenuItem per string in items, in list order. Each
 * row is drawn by DropdownItemContent2 on fragment.colorN, and each click runs a
 * DropdownItemSelectAction built from the shared name, expanded and selected states. The caller
 * supplies the ColumnScope, the composer and the change bits.
 */
package app.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier

/* Logic: build one DropdownMenuItem per string. The click action of each
   item is remembered with the keys (name, s, expanded, selected) and is
   rebuilt when any of them changes. */
class DropdownMenuContent(
    private val items: ArrayList<String>,
    private val name: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val selected: MutableState<String>,
    private val fragment: BillingDetailsFragment
) : Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(
        values: ColumnScope,
        labels: Composer?,
        bits: Int
    ) {
        // When the mask test on bits holds and the composer reports skipping, nothing is emitted
        // and the previous menu items stay as they were.
        if ((bits and 0x51) == 16 && labels!!.skipping) {
            labels.skipToGroupEnd()
        } else {
            items.forEach { s1 ->
                val deps = arrayOf<Any>(name, s1, expanded, selected)
                // A replaceable group per item gives each item its own remembered slot, so the
                // cached action stays tied to the string at that position.
                labels!!.startReplaceableGroup(-568225417)
                var changed = false
                for (i in 0..3) {
                    // Bitwise or, not ||, so changed() runs on all four keys; each call also
                    // stores its key for the next comparison.
                    changed = changed or labels.changed(deps[i])
                }
                var rememberedUnit = labels.rememberedValue()
                if (changed || rememberedUnit == Composer.Companion.Empty) {
                    rememberedUnit = DropdownItemSelectAction(name, s1, expanded, selected)
                    labels.updateRememberedValue(rememberedUnit)
                }
                labels.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val unit = rememberedUnit as Function0<Unit>?
                @Suppress("UNCHECKED_CAST")
                val itemContent = composableLambda(
                    labels,
                    1458565693,
                    true,
                    DropdownItemContent2(s1, fragment)
                ) as @Composable RowScope.() -> Unit
                val menuItem: @Composable () -> Unit = {
                    DropdownMenuItem(
                        unit!!,
                        Modifier.background(fragment.colorN),
                        content = itemContent
                    )
                }
                // Composable content runs with the given composer through its compiled (Composer, Int) form.
                @Suppress("UNCHECKED_CAST")
                (menuItem as (Composer, Int) -> Unit)(labels, 0)
            }
        }
    }
}
