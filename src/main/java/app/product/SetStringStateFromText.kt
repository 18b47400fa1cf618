package app.product

import androidx.compose.runtime.MutableState

/* Logic: writes the new string into state. */
class SetStringStateFromText(private val state: MutableState<String>) : Function1<String, Unit> {
    /**
     * Overwrites the state with the given text, even an empty string.
     */
    override fun invoke(string: String) {
        state.value = string
    }
}
