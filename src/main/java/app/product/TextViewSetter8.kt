/*
 * Function object that puts every received string into the wrapped TextView.
 */
package app.product

import android.widget.TextView

class TextViewSetter8(private val view: TextView) : (String) -> Unit {

    override fun invoke(text: String) {
        view.text = text
    }
}
