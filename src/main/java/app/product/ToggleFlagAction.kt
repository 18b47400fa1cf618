/*
 * Click callback that negates fragment.radioDefaultSelection and the shared boolean state
 * separately, so both stay equal only if they started equal.
 */
package app.product

import androidx.compose.runtime.MutableState

class ToggleFlagAction(
    private val fragment: BillingDetailsFragment,
    private val state: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        fragment.radioDefaultSelection = !fragment.radioDefaultSelection
        state.value = !state.value
    }
}
