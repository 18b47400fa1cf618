/*
 * Sets the fragment's action button label to the received text upper-cased, so pay becomes PAY.
 */
package app.product

import com.obvomex.baselibrary.button.ButtonState
import com.obvomex.baselibrary.button.AMSButtonComposeView

class UppercaseButtonLambda(private val fragment: AttributeFragment) : (String) -> Unit {
    override operator fun invoke(it: String) {
        val button: AMSButtonComposeView = fragment.binding.buttonLayout.actionButton
        // A fresh ButtonState is built on each call, and only its text is set.
        val config = ButtonState()
        config.text = it.uppercase()
        button.setButtonState(config)
    }
}
