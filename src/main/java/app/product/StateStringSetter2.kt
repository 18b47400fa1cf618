/*
 * Stores each string it receives in the wrapped Compose state, so its readers recompose.
 */
package app.product

import androidx.compose.runtime.MutableState

class StateStringSetter2(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
    }
}
