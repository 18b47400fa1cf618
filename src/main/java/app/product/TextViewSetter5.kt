/*
 * Callback that shows each incoming string as the wrapped TextView's text.
 */
package app.product

import android.widget.TextView

class TextViewSetter5(private val view: TextView) : (String) -> Unit {

    override fun invoke(it: String) {
        view.text = it
    }
}
