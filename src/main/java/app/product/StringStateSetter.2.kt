/*
 * Replaces the wrapped Compose state's value with each received string.
 */
package app.product

import androidx.compose.runtime.MutableState

class StringStateSetter(
    val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
