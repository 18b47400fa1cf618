/*
 * Click listener that adds its stored dashboard value to the cart through HomeFragment, ignoring
 * which view was clicked.
 */
package app.product

import android.view.View
import app.obtanix.android.network.models.asyncDashboard.Value

class ValueClickHandler(
	private val homeFragment: HomeFragment,
	private val value: Value
) : (View) -> Unit {
	override fun invoke(v: View) {
		HomeFragment.addToCart(homeFragment, value)
	}
}
