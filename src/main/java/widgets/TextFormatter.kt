package widgets

import androidx.core.text.HtmlCompat

/** Turns a block's HTML into the plain text a title shows. */
object TextFormatter {
    /** Hands [html]'s text, without its markup and outer blanks, to [onFormatted]. */
    fun format(html: String, onFormatted: (String) -> Unit) {
        onFormatted(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim())
    }
}
