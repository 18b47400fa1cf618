/*
 * Sets the given string as the hint of the wrapped AutoCompleteTextView.
 */
package app.product

import android.widget.AutoCompleteTextView

public class AutoCompleteHintSetter(private val hintView: AutoCompleteTextView) : (String) -> Unit {
    override fun invoke(hint: String) {
        hintView.hint = hint
    }
}
