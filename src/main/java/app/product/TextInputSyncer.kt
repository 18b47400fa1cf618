/*
 * Writes the selected location name into the text field, then hands the same name to the callback.
 */
package app.product

import com.google.android.material.textfield.TextInputEditText

class TextInputSyncer(
	private val editText: TextInputEditText,
	private val callback: (String) -> Unit
) : (String) -> Unit {
	override fun invoke(selectedLocationName: String) {
		editText.setText(selectedLocationName)
		callback.invoke(selectedLocationName)
	}
}
