/*
 * Function object that shows each received string in the wrapped TextView.
 */
package app.product

import android.widget.TextView

class TextViewSetter11(private val view: TextView) : (String) -> Unit {

    override fun invoke(text: String) {
        view.text = text
    }
}
