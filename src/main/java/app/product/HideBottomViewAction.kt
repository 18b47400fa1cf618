/*
 * Hides the product detail fragment's toolbar root with GONE, so the toolbar also gives up its
 * layout space.
 */
package app.product

import android.view.View

class HideBottomViewAction(private val fragment: ProductDetailFragment) : () -> Unit {
    override fun invoke() {
        val binding = ProductDetailFragment.getBinding(fragment)
        binding.toolbarBinding.getRoot().setVisibility(View.GONE)
    }
}
