/*
 * Acts on a false result only: raises the counter by one, calls loader.a(0), reports the new count
 * to the presenter and stores it on the product. True changes nothing.
 */
package app.product.compose

import app.cart.related.ItemId
import kotlin.jvm.functions.Function1
import q1.a_2
import s0.MutableState

internal class IncrementCounterHandler(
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
