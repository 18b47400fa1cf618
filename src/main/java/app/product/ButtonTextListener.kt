/*
 * Passes each received label, null included, to the button view inside a newly made ButtonState
 * whose only field set here is the text.
 */
package app.product

import com.obvomex.baselibrary.button.AMSButtonComposeView
import kotlin.jvm.internal.Lambda
import com.obvomex.baselibrary.button.ButtonState

/** Pushes the new label into the button view. */
class ButtonTextListener(
    val buttonState: AMSButtonComposeView,
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(newText: String?) {
        val state = ButtonState()
        state.text = newText
        buttonState.setButtonState(state)
    }
}
