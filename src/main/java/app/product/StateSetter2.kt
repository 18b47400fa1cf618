/*
 * Callback that replaces the held Compose state value with each string.
 */
package app.product

import androidx.compose.runtime.MutableState

class StateSetter2(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1
    }
}
