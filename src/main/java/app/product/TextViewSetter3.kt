/*
 * Function object that copies each string it receives into the wrapped TextView.
 */
package app.product

import android.widget.TextView

class TextViewSetter3(private val view: TextView) : (String) -> Unit {

    override fun invoke(p0: String) {
        view.text = p0
    }
}
