/*
 * Each call overwrites the wrapped TextView's current text with the given string.
 */
package app.product

import android.widget.TextView

class TextViewSetter12(private val view: TextView) : (String) -> Unit {

    override fun invoke(text: String) {
        view.text = text
    }
}
