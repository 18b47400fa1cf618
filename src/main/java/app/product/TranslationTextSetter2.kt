package app.product

import android.widget.TextView

/**
 * Sets the text of [textView] to the provided translation string.
 */
class TranslationTextSetter2(
	private val textView: TextView
) : (String) -> Unit
{
	// This replaces the whole text. As with any TextView change, call it on the main thread.
	override fun invoke(translatedText: String)
	{
		textView.text = translatedText
	}
}
