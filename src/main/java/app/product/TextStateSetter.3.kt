/*
 * Writes each received string into the MutableState, so composables reading it recompose.
 */
package app.product

import androidx.compose.runtime.MutableState

class TextStateSetter(
    private val textState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textState.value = it
    }
}
