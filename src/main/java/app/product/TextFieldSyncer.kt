/*
 * Puts the new text into the edit field first, then passes the same string to callback.
 */
package app.product

import com.google.android.material.textfield.TextInputEditText

class TextFieldSyncer(
    private val text: TextInputEditText,
    private val callback: (String) -> Unit
) : Function1<String, Unit> {

    override fun invoke(newText: String) {
        text.setText(newText)
        callback(newText)
    }
}
