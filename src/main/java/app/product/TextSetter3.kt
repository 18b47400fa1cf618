package app.product

import android.widget.TextView

/**
 * Callback that shows each received string as the text view's text.
 */
class TextSetter3(private val textView: TextView) : Function1<String, Unit> {
    override fun invoke(value: String) {
        textView.text = value
    }
}
