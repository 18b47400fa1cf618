/*
 * Copies the quantity state into the text state as a string, writing only when they differ. For
 * example, quantity 3 with text "3" leaves the text untouched.
 */
package app.product.compose

import bi.c0_2
import s0.MutableState

internal class QuantityTextSyncJob(
    private val quantity: MutableState<Int>,
    private val text: MutableState<String>,
) : suspend (c0_2) -> Unit {
    override suspend fun invoke(scope: c0_2) {
        val newText = quantity.value.toString()
        if (newText != text.value) text.value = newText
    }
}
