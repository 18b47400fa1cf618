/*
 * Lowers the shared quantity by one, never below zero, then reports the resulting value to the
 * adapter and copies it onto the item.
 */
package app.product.compose

import app.cart.related.ItemId
import kotlin.jvm.functions.Function0
import s0.MutableState

internal class DecrementQuantityAction2(
    private val quantity: MutableState<Int>,
    private val item: ItemId,
    private val adapter: PostListAdapter,
) : Function0<Unit> {
    override fun invoke() {
        // At 0 the value stays 0, but the report and item update below still run with that
        // unchanged 0.
        if (quantity.value > 0) quantity.value--
        PostListAdapter.onItemAction(adapter, item, quantity.value)
        item.quantity = quantity.value
    }
}
