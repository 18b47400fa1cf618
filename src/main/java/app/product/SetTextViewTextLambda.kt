package app.product

import android.widget.TextView

/**
 * A lambda that sets the text of a [TextView] when it is invoked.
 *
 * @param textView The TextView whose text will be updated.
 */
class SetTextViewTextLambda(
    private val textView: TextView
) : (String) -> Unit {

    /**
     * Each call replaces the whole text; TextView must be updated on the main thread.
     */
    override fun invoke(value: String) {

        textView.text = value
    }
}
