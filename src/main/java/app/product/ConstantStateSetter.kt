/*
 * Callback that writes each received string into the given Compose state as its new value.
 */
package app.product

import androidx.compose.runtime.MutableState

class ConstantStateSetter(private val state: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        state.value = it
    }
}
