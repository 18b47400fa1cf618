/*
 * Writes each screen name it receives into the shared Compose state, replacing the old one.
 */
package app.product

import androidx.compose.runtime.MutableState

class ScreenStateLambda(
    private val stateHolder: MutableState<String>
) : (String) -> Unit {

    override fun invoke(newState: String) {
        stateHolder.value = newState
    }
}
