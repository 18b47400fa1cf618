package app.product

import android.widget.TextView

/**
 * Callback that casts its value to String and sets the text view's text.
 */
class TextSetter2(
    private val textView: TextView
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        textView.text = value as String
    }
}
