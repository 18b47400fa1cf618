/*
 * Stores any number into an Int state, truncating fractions, so 2.9 becomes 2.
 */
package app.product

import androidx.compose.runtime.MutableState

class IntStateSetter(private val state: MutableState<Int>) :
    (Number) -> Unit {
    override fun invoke(value: Number) {
        state.value = value.toInt()
    }
}
