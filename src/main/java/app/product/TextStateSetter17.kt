/*
 * Change callback that stores each new string in state as is, with no digit filtering.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class TextStateSetter17(private val state: MutableState<String>) : Lambda(1), Function1<String, Unit> {
    override fun invoke(string: String) {
        state.value = string
    }
}
