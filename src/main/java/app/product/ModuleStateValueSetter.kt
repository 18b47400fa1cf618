/*
 * Writes each received string into the given Compose state, replacing its value.
 */
package app.product

import androidx.compose.runtime.MutableState

class ModuleStateValueSetter(private val stateValue: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        stateValue.value = it
    }
}
