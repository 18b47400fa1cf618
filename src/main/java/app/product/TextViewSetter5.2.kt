/*
 * Sets the wrapped TextView's text to each string it receives; like any view update, it must run
 * on the main thread.
 */
package app.product

import android.widget.TextView

class TextViewSetter5(
    private val view: TextView
) : (String) -> Unit {
    override fun invoke(it: String) {
        view.text = it
    }
}
