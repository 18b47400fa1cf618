package app.product

import androidx.compose.runtime.MutableState

/**
 * Callback that stores each received string as the new value of the state.
 */
class UnitStateSetter(private val state: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(value: String) {
        state.value = value
    }
}
