/*
 * Sets the held TextView's text to each string this function is called with.
 */
package app.product

import android.widget.TextView

class TextViewSetter7(private val view: TextView) : (String) -> Unit {

    override fun invoke(string: String) {
        view.text = string
    }
}
