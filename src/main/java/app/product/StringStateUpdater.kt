/*
 * Writes each string it receives into the held Compose state, so anything reading that state
 * recomposes.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

class StringStateUpdater (
    private val stringVariableToBeReset: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        stringVariableToBeReset.value = text
    }
}
