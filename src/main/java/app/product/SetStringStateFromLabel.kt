package app.product

import androidx.compose.runtime.MutableState

/* Logic: writes the new string into state. */
class SetStringStateFromLabel(private val state: MutableState<String>) : Function1<String, Unit> {
    /**
     * Writes the selected label string into the state unchanged.
     */
    override fun invoke(it: String) {
        state.value = it
    }
}
