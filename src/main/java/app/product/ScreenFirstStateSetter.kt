/*
 * Stores each string it receives in the wrapped Compose state, so composables reading that state
 * recompose.
 */
package app.product

import androidx.compose.runtime.MutableState

class ScreenFirstStateSetter(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(str: String) {
        state.value = str
    }
}
