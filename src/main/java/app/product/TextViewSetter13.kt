/*
 * Callback that puts every incoming string into the held TextView as its text.
 */
package app.product

import android.widget.TextView

class TextViewSetter13(private val view: TextView) : (String) -> Unit {

    override fun invoke(text: String) {
        view.text = text
    }
}
