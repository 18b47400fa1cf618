package app.product

import androidx.compose.runtime.MutableState

/* Logic: writes the new string into state. */
class SetStringStateFromInput(private val state: MutableState<String>) : Function1<String, Unit> {
    /**
     * Stores the input as given, without trimming, into the state.
     */
    override fun invoke(string: String) {
        state.value = string
    }
}
