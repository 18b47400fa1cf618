package app.product

import androidx.compose.runtime.MutableState

/* Logic: writes the new string into state. */
class SetStringStateFromValue(private val state: MutableState<String>) : Function1<String, Unit> {
    /**
     * Replaces the state value with the incoming string as is.
     */
    override fun invoke(string: String) {
        state.value = string
    }
}
