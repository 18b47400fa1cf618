/*
 * Callback that writes each string it receives into the given Compose state.
 */
package app.product

import androidx.compose.runtime.MutableState

class StringStateSetter5(private val target: MutableState<String>) : Function1<String, Unit> {
    override operator fun invoke(text: String) {
        target.value = text
    }
}
