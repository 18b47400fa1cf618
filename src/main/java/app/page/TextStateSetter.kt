/*
 * Callback that writes each string it receives into the given state, so composables reading that
 * state redraw with it.
 */
package app.page

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

internal class TextStateSetter(private val textState: MutableState<String>) : Lambda<Unit>(1),
    Function1<String, Unit> {

    override fun invoke(`it`: String) {
        textState.value = `it`
    }
}
