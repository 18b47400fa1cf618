/*
 * Callback that writes each received string into the given Compose state's value.
 */
package app.product

import androidx.compose.runtime.MutableState

class StringStateSetter3(private val state: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        state.value = it
    }
}
