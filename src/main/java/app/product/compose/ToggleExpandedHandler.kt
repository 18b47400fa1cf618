/*
 * On a false result only, flips product.selected and sets expanded to the opposite of
 * PostListAdapter.readBoolean(expanded). True leaves both alone, and the two flips are independent
 * of each other.
 */
package app.product.compose

import app.cart.related.ItemId
import kotlin.jvm.functions.Function1
import s0.MutableState

internal class ToggleExpandedHandler(
    private val expanded: MutableState<Boolean>,
    private val product: ItemId,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (!value) {
            product.selected = !product.selected
            expanded.value = !PostListAdapter.readBoolean(expanded)
        }
    }
}
