/*
 * Accepts an item, a flag and a position and takes no action.
 */
package app.product

import app.cart.related.ItemId

class ItemClickHandler(
	val fragment: ProductDetailFragment
) : (ItemId, Boolean, Int) -> Unit {
	override fun invoke(item: ItemId, flag: Boolean, position: Int) {
	}
}
