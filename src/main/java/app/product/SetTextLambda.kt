package app.product

import android.widget.TextView

/**
 * Sets the text of a TextView when invoked.
 */
class SetTextLambda(private val textView: TextView?) : (String) -> Unit {
    override fun invoke(text: String) {
        // Throws NullPointerException if the TextView was null at construction.
        textView!!.text = text
    }
}
