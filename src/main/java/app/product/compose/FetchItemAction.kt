/*
 * When run, asks the adapter's itemListener to fetch the item, handing it an
 * IncrementQuantityHandler wrapped in a forwarder. With no listener, the handler is called
 * directly with false, so the quantity goes up at once.
 */
package app.product.compose

import app.cart.related.ItemId
import kotlin.jvm.functions.Function0
import q1.a_2
import s0.MutableState

internal class FetchItemAction(
    private val quantity: MutableState<Int>,
    private val onChange: a_2,
    private val item: ItemId,
    private val adapter: PostListAdapter,
) : Function0<Unit> {
    override fun invoke() {
        // A null id throws here, before any fetch or increment.
        val itemId = item.id!!
        val handler = IncrementQuantityHandler(quantity, onChange, item, adapter)
        adapter.itemListener
            ?.fetchItem(itemId, BooleanCallbackForwarder(handler))
            ?: handler.invoke(false)
    }
}
