/*
 * Callback that writes each received string into the held MutableState.
 */
package app.product

import androidx.compose.runtime.MutableState

class StringValueSetter(private val stringState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        stringState.value = it
    }
}
