package app.product

import android.widget.EditText

// Puts each received string into the edit text, then passes it on to the callback.
fun EditTextBinder(
	editText: EditText,
	componentB: (String) -> Unit): (String) -> Unit {
    return { it ->
		editText.setText(it)
		// Runs after setText, so the callback sees the field already updated.
		componentB(it)
	}
}
