/*
 * Sets the wrapped TextView's text to each string passed in, exactly as TextViewSetterOne does.
 */
package app.product

import android.widget.TextView
import kotlin.jvm.internal.Lambda

class TextViewSetterTwo(textView: TextView) : Lambda<Unit>(1), Function1<String, Unit> {
    private val textView: TextView = textView

    override fun invoke(value: String) {
        textView.text = value
    }
}
