/*
 * Each invoke wraps the given title in a new ButtonState and pushes it to the wrapped button view.
 */
package app.checkout

import com.obvomex.baselibrary.button.ButtonState
import com.obvomex.baselibrary.button.AMSButtonComposeView

class ButtonTextBinder(private val view: AMSButtonComposeView): (String) -> Unit {
    override fun invoke(title: String) {
        view.setButtonState(
            ButtonState().apply {
              text = title
            }
        )
    }
}
