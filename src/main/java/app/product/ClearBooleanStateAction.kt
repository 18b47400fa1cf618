/*
 * Callback that sets the held boolean state to false whenever invoked.
 */
package app.product

import androidx.compose.runtime.MutableState

class ClearBooleanStateAction(private val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.value = false
    }
}
