/*
 * Sets the field's text, then hands the same text to the callback.
 */
package app.product

import com.google.android.material.textfield.TextInputEditText

class TextInputSetter(
	val input: TextInputEditText,
	val onTextChanged: (String) -> Unit
) : (String) -> Unit {
	override fun invoke(text: String) {
		input.setText(text)
		onTextChanged(text)
	}
}
