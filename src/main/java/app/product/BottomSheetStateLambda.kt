/*
 * Stores each string it receives in the shared Compose state holder, replacing the previous value.
 */
package app.product

import androidx.compose.runtime.MutableState

class BottomSheetStateLambda(
    private val stateHolder: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        stateHolder.value = value
    }
}
