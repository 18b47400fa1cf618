/*
 * Each invocation writes the given string into the wrapped TextView, replacing the old text.
 */
package app.product

import android.widget.TextView

class TextViewSetter6(private val view: TextView) : (String) -> Unit {

    override fun invoke(text: String) {
        view.text = text
    }
}
