/*
 * Replaces the held TextView's text with each string given to this function.
 */
package app.product

import android.widget.TextView

class TextViewSetterLambda2(private val view: TextView) : (String) -> Unit {
    override fun invoke(text: String) {
        view.text = text
    }
}
