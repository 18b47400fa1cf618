/*
 * Completion callback for FetchItemAction. On false, the counter goes up by one, loader.a(0) is
 * called, and the new count is reported and stored on the product. For example, 2 becomes 3 in
 * both places. True leaves everything as is.
 */
package app.product.compose

import app.cart.related.ItemId
import kotlin.jvm.functions.Function1
import q1.a_2
import s0.MutableState

internal class IncrementQuantityHandler(
    private val counter: MutableState<Int>,
    private val loader: a_2,
    private val product: ItemId,
    private val presenter: PostListAdapter,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (!value) {
            counter.value++
            loader.a(0)
            PostListAdapter.onItemAction(presenter, product, counter.value)
            product.quantity = counter.value
        }
    }
}
