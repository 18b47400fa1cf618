/*
 * Copies each received string into the given Compose MutableState's value.
 */
package app.product

import androidx.compose.runtime.MutableState

class StateValueSetter(private val stateValue: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        stateValue.value = it
    }
}
