/*
 * Writes each received string into the held Compose state.
 */
package app.product

import androidx.compose.runtime.MutableState

class SetStringStateLambda(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
