/*
 * Sets the wrapped TextView's text to each string it is invoked with.
 */
package app.product

import android.widget.TextView

internal class TextViewSetter4(val textView: TextView) : (String) -> Unit {
    override fun invoke(it: String) {
        textView.text = it
    }
}
