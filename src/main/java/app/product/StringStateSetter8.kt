/*
 * Callback that writes each received string into the Compose state.
 */
package app.product

import androidx.compose.runtime.MutableState

class StringStateSetter8(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
