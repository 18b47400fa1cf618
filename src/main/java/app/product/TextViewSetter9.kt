/*
 * Callback that sets the wrapped TextView's text to the incoming string on each call.
 */
package app.product

import android.widget.TextView

class TextViewSetter9(private val view: TextView) : (String) -> Unit {

    override fun invoke(text: String) {
        view.text = text
    }
}
