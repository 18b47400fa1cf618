/*
 * Writes the captured string into the state and then clears the loading flag, in that order.
 */
package app.product

import androidx.compose.runtime.MutableState

class ResetStateAction(
    private val state: MutableState<String>,
    private val value: String,
    private val isLoading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = value
        isLoading.value = false
    }
}
