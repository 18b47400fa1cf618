/*
 * Writes each text field value, with its text and selection, into the held state.
 */
package app.product

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class StateValueSetter2(private val state: MutableState<TextFieldValue>) : (TextFieldValue) -> Unit {
    override fun invoke(state: TextFieldValue) {
        // The qualifier is needed because the parameter shadows the property.
        this.state.value = state
    }
}
