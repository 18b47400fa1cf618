/*
 * Callback that writes each string it is invoked with into the wrapped MutableState.
 */
package app.product

import androidx.compose.runtime.MutableState

class TextStateSetter(private val target: MutableState<String>) : Function1<String, Unit> {
    override operator fun invoke(text: String) {
        target.value = text
    }
}
