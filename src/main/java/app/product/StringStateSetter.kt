/*
 * Callback that writes each new f0_2 value into the held MutableState.
 */
package app.product

import androidx.compose.runtime.MutableState
import m2.f0_2

class StringStateSetter(private val stringState: MutableState<f0_2>) :
    (f0_2) -> Unit {
    override fun invoke(newState: f0_2) {
        stringState.value = newState
    }
}
