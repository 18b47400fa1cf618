/*
 * Sets each received string as the text of the held TextView.
 */
package app.product

import android.widget.TextView

class TextViewSetterLambda(private val view: TextView) : (String) -> Unit {
    override operator fun invoke(it: String) {
        view.text = it
    }
}
