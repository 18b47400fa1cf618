/*
 * Sets the wrapped TextView's text to the string passed to this callback.
 */
package app.product

import android.widget.TextView

class TextViewSetter2(private val view: TextView) : (String) -> Unit {

    override fun invoke(addMoreText: String) {
        view.text = addMoreText
    }
}
