/*
 * Function object that writes each received string into the wrapped TextView.
 */
package app.product

import android.widget.TextView

@Suppress("WEAKER_ACCESS")
class TextViewSetter2(private val textView: TextView) : (String) -> Unit {

    override fun invoke(p1: String) {
        textView.text = p1
    }

}
