/*
 * Callback that replaces the TextView's text with each received translation.
 */
package app.product

import android.widget.TextView

class TextViewSetter(private val textView: TextView) : (String) -> Unit {
    override fun invoke(translation: String) {
        textView.text = translation
    }
}
