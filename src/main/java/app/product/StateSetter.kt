/*
 * Stores each received string in the Compose state, recomposing its readers.
 */
package app.product

import androidx.compose.runtime.MutableState

class StateSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1
    }
}
