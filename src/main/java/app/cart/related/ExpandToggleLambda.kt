/*
 * When invoked with false, flips both the item's isExpanded flag and the Compose expanded state,
 * so the model and the UI change together; true does nothing.
 */
package app.cart.related

import androidx.compose.runtime.MutableState

class ExpandToggleLambda(
    private val expandedState: MutableState<Boolean>,
    private val item: ItemId
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val flag = p1 as Boolean
        if (!flag) {

                item.isExpanded = !item.isExpanded
                expandedState.value = !expandedState.value

        }
    }
}
