/*
 * Replaces the wrapped TextView's text with the string passed on each call.
 */
package app.product

import android.widget.TextView

public class TextViewTextSetter(private val textView: TextView) : (String) -> Unit {
    override fun invoke(text: String) {
        textView.text = text
    }
}
