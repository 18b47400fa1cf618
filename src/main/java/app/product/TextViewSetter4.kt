/*
 * Replaces the wrapped view's text with each string handed to this callback.
 */
package app.product

import android.widget.TextView

class TextViewSetter4(private val view: TextView) : (String) -> Unit {

    override fun invoke(it: String) {
        view.text = it
    }
}
