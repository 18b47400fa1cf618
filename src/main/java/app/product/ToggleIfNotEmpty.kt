/*
 * Flips the Boolean state only when the list is non-null and non-empty.
 */
package app.product

import androidx.compose.runtime.MutableState

class ToggleIfNotEmpty(
    val items: ArrayList<String>?,
    val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!items.isNullOrEmpty()) {
            state.value = !state.value
        }
    }
}
