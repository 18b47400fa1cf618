package app.product

import app.button.ButtonConfig
import com.obvomex.baselibrary.button.AMSButtonComposeView

class UppercaseButtonLambda(private val fragment: AttributeFragment) : (String) -> Unit {
    override operator fun invoke(it: String) {
        val button: AMSButtonComposeView = fragment.binding.buttonLayout.actionButton
        val config = ButtonConfig()
        // The button text is always uppercased, whatever case the incoming string uses.
        config.text = it.uppercase()
        button.b(config)
    }
}
