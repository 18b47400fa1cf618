/*
 * Callback that shows each received string in the wrapped TextView.
 */
package app.product

import android.widget.TextView

class TextViewSetter7(private val view: TextView) : (String) -> Unit {
    override fun invoke(p1: String) {
        view.text = p1
    }
}
