/*
 * Click handler that flips expanded, but only when selectedItems holds a non-empty list; a null or
 * empty list leaves expanded unchanged.
 */
package app.product

import androidx.compose.runtime.MutableState
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

private class ExpandedToggle(private val selectedItems: MutableState<ArrayList<String>?>, private val expanded: MutableState<Boolean?>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val value = selectedItems.value

        if (value != null && value.isNotEmpty()) {
            // Precondition: expanded must be non-null at this point, since it is force-unwrapped
            // before negation.
            expanded.value = !expanded.value!!
        }
    }
}
