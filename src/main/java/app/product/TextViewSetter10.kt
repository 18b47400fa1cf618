/*
 * Sets the held TextView's text to whatever string this function receives.
 */
package app.product

import android.widget.TextView

class TextViewSetter10(private val view: TextView) : (String) -> Unit {

    override fun invoke(text: String) {
        view.text = text
    }
}
