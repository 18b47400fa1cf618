/*
 * Sets the given string as the button's text each time it is called.
 */
package app.product

import android.widget.Button
import kotlin.jvm.internal.Lambda

class SetButtonTextAction(
    private val button: Button
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(data: String) {
        button.text = data
    }
}
