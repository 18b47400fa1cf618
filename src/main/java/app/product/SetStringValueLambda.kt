/*
 * Writes each received string into the held Compose state, so composables reading it recompose.
 */
package app.product

import androidx.compose.runtime.MutableState

class SetStringValueLambda(private val state: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(it: String) {
        state.value = it
    }
}
