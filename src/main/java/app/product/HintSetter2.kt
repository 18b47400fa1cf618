/*
 * Callback that replaces the edit text's hint with each received string.
 */
package app.product

import android.widget.EditText

class HintSetter2(private val editText: EditText) : Function1<String, Unit> {
    override fun invoke(newHint: String) {
        editText.hint = newHint
    }
}
