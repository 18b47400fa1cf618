/*
 * Writes each translation string passed in as the text of the held TextView.
 */
package app.product

import android.widget.TextView

internal class TranslationTextSetter(val textView: TextView) : (String) -> Unit {
    override fun invoke(translation: String) {
        textView.text = translation
    }
}
