/*
 * Sets both the Compose selection state and the item's isSelected flag to the value it is called
 * with, so the two always end up equal.
 */
package app.cart.related

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class BooleanStateSetter(val selectedState: MutableState<Boolean>, val item: AMSPostListValue) :
    Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(isSelected: Boolean) {
        selectedState.value = isSelected
        item.isSelected = isSelected
    }

}
