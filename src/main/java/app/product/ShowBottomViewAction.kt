/*
 * Makes the product detail toolbar's root view visible when invoked.
 */
package app.product

import android.view.View

class ShowBottomViewAction(private val fragment: ProductDetailFragment) : (() -> Unit) {
	override fun invoke() {
		fragment.binding.toolbarBinding.root.visibility = View.VISIBLE
	}
}
