/*
 * Stores each received string in the MutableState, so composables reading it recompose.
 */
package app.product

import androidx.compose.runtime.MutableState

class TextStateUpdater(
    private val textState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        textState.value = it
    }
}
