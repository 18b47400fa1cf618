/*
 * Commits the typed quantity text. It parses the text and caps it at the item's maxQuantity unless
 * that is -1. It then writes the result to the quantity state, the adapter and the item, rewrites
 * the text, and calls editing.n(false).
 */
package app.product.compose

import app.cart.related.ItemId
import i1.h
import j0.t0_2
import kotlin.jvm.functions.Function1
import s0.MutableState

internal class QuantityInputHandler(
    private val text: MutableState<String>,
    private val item: ItemId,
    private val quantity: MutableState<Int>,
    private val adapter: PostListAdapter,
    private val editing: h,
) : Function1<t0_2, Unit> {
    override fun invoke(scope: t0_2) {
        // Blank or non-numeric text counts as 0, so "abc" becomes 0. Text like "-3" parses and
        // passes below any positive cap.
        val q = text.value.toIntOrNull() ?: 0
        val max = item.maxQuantity

        // A maxQuantity of -1 means the entered value is not capped.
        if (max != -1) {
            // With max 10, input 7 is kept and input 12 becomes 10. Input 10 takes the else branch
            // with the same result.
            if (q < max) {
                quantity.value = q
                PostListAdapter.onItemAction(adapter, item, q)
                item.quantity = q
            } else {
                quantity.value = max
                PostListAdapter.onItemAction(adapter, item, item.maxQuantity)
                item.quantity = item.maxQuantity
            }
        } else {
            quantity.value = q
            PostListAdapter.onItemAction(adapter, item, q)
            item.quantity = q
        }

        // The text is rebuilt from the committed number, so "007" shows as "7" and capped input
        // shows the cap.
        text.value = quantity.value.toString()
        editing.n(false)
    }
}
