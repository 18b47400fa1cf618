/*
 * Coroutine body that, while the flag state is true, rewrites the text state so that its selection
 * collapses to the end of the current text.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class EditProfileSelectionCoroutine2(
    private val flagState: MutableState<Boolean>,
    private val textState: MutableState<m2.f0_2>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When the flag is false the coroutine writes nothing, so the existing selection is kept.
        if (flagState.value) {
            // Collapses the selection to the end of the text
            textState.value = m2.f0_2.a(
                textState.value,
                null,
                b3.b_2.f(
                    textState.value.a.o.length,
                    textState.value.a.o.length
                ),
                5
            )
        }
    }
}
