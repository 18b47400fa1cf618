/*
 * Stores each string it receives in the wrapped Compose state, so composables reading that state
 * recompose.
 */
package app.product

import androidx.compose.runtime.MutableState

class ScreenSecondStateSetter(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(umail: String) {
        state.value = umail
    }
}
