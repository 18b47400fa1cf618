/*
 * Stores each received string in the held Compose state, replacing the previous value.
 */
package app.product

import androidx.compose.runtime.MutableState

class StringStateSetter7(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(translated: String) {
        state.value = translated
    }
}
