/*
 * Sets the wrapped Compose state to false, whatever its current value.
 */
package app.product

import androidx.compose.runtime.MutableState

class ResetBooleanState(
    val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
