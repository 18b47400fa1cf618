/*
 * A composable wrapper that renders the fragment's ShippingMethodsContent with the low bit of idx
 * set, ignoring changed.
 */
package app.product

import androidx.compose.runtime.Composer

class ReviewComposableLambda(val fragment: ShippingMethodFragment, val idx: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        fragment.ShippingMethodsContent(composer, idx or 1)
    }
}
