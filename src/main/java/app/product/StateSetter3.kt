/*
 * Writes each string it receives into the Compose state, so readers of that state recompose.
 */
package app.product

import androidx.compose.runtime.MutableState

class StateSetter3(private val state: MutableState<String>) : (String) -> Unit {

    override fun invoke(value: String) {
        state.value = value
    }
}
