/*
 * Parses each incoming string as compact-mode HTML and shows only the plain text, which drops all
 * styling.
 */
package app.product

import android.text.Html
import android.widget.TextView

class HtmlTextSetter(private val view: TextView) : (String) -> Unit {

    override fun invoke(value: String) {
        view.text = Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT).toString()
    }
}
