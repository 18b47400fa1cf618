/*
 * When invoked with false, adds one to the Compose quantity state, plays a long-press haptic,
 * reports the new count to the adapter's listener and stores it on the item; true does nothing.
 */
package app.cart.related

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class QuantityChangeLambda(
    private val quantityState: MutableState<Int>,
    private val hapticFeedback: HapticFeedback,
    private val item: ItemId,
    private val adapter: RelatedProductsAdapter
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val isZero = p1 as Boolean
        if (!isZero) {
                quantityState.value = quantityState.value.plus(1)
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                // The listener runs before selectedQuantity is set, so while the state goes from 2
                // to 3 and the listener gets 3, the item still holds 2.
                adapter.listener?.onQuantityChanged(item, quantityState.value)
                item.selectedQuantity = quantityState.value
        }
    }
}
