/*
 * Sets a text view's text to each string it receives.
 */
package app.product

import android.widget.TextView

class TextViewSetter8(private val textView: TextView) :
    (String) -> Unit {
    override fun invoke(text: String) {
        textView.text = text
    }
}
