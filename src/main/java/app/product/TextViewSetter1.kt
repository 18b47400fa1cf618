/*
 * Callback that replaces the wrapped TextView's text with each string passed in.
 */
package app.product

import android.widget.TextView

class TextViewSetter1(private val view: TextView) : (String) -> Unit {

    override fun invoke(string: String) {
        view.text = string
    }
}
