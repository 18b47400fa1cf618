/*
 * Replaces the MutableState value with each string it is called with.
 */
package app.product

import androidx.compose.runtime.MutableState

class StringStateSetter2(private val state: MutableState<String>) : (String) -> Unit {
        override fun invoke(value: String) {
            state.value = value
        }
    }
