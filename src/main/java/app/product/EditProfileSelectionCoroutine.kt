/*
 * A suspend function object. While enabledState holds true, it replaces textState with a copy
 * whose selection is collapsed at the end of the text. Otherwise it leaves the state untouched.
 */
package app.product

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

/** Moves the cursor to the end of the text while [enabledState] is set. */
class EditProfileSelectionCoroutine(
    val enabledState: MutableState<Boolean>,
    val textState: MutableState<TextFieldValue>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * For the text abc the selection becomes TextRange(3, 3), which puts the cursor after c. The
     * text itself does not change.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        if (enabledState.value) {
            val txt = textState.value.text
            textState.value = textState.value.copy(
                selection = TextRange(
                    txt.length,
                    txt.length
                )
            );
        }
    }
}
