package app.product

import androidx.compose.runtime.MutableState

/* Logic: writes the new string into state. */
class SetStringStateFromItem(private val state: MutableState<String>) : Function1<String, Unit> {
    /**
     * Replaces the held string with the given one, empty included.
     */
    override fun invoke(it: String) {
        state.value = it
    }
}
