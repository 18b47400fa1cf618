/*
 * Writes the given string into the wrapped TextView's text when invoked.
 */
package app.product

import android.widget.TextView

public class TextViewSetter6(private val textView: TextView) : (String) -> Unit {
    override fun invoke(text: String) {
        textView.text = text
    }
}
