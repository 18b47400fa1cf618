/*
 * One-argument function that writes each string it receives into the held TextView, replacing the
 * current text.
 */
package app.product

import android.widget.TextView
import kotlin.jvm.internal.Lambda

class TextViewSetterOne(textView: TextView) : Lambda<Unit>(1), Function1<String, Unit> {
    private val textView: TextView = textView

    override fun invoke(value: String) {
        textView.text = value
    }
}
