/*
 * When called with true, inverts both the selection state and the item's isSelected flag; false
 * leaves both as they are.
 */
package app.cart.related

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ToggleFlipper(val selectedState: MutableState<Boolean>, val item: AMSPostListValue) :
    Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(toggle: Boolean) {
        if (toggle) {
            selectedState.value = !selectedState.value
            item.isSelected = !item.isSelected
        }
    }

}
