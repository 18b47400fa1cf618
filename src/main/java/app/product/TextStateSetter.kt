/*
 * Writes each given text into the wrapped Compose string state.
 */
package app.product

import androidx.compose.runtime.MutableState

class TextStateSetter(
    val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
