package app.product

import android.widget.Button

/** Sets the text of the associated [Button] when invoked. */
class ButtonTextSetter(
	private val button: Button
) : (String) -> Unit {
	override fun invoke(value: String) {
		// This replaces the button label outright. Change it only from the main thread.
		button.text = value
	}
}
