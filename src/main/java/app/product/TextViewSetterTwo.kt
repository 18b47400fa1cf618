/*
 * Callback that sets the wrapped TextView's text to each received string.
 */
package app.product

import android.widget.TextView

class TextViewSetterTwo(private val textViewTwo: TextView) : (String) -> Unit {
    override fun invoke(it: String) {
        textViewTwo.text = it
    }
}
