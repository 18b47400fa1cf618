package app.product

import androidx.compose.runtime.Composer
import app.obtanix.android.network.models.asyncDashboard.Value

/**
 * Lambda wrapper that renders a product attribute value in Compose
 * through the owning ProductDetailFragment.
 *
 * @param value The product attribute value to render
 * @param changed Compose change flags, passed on with the lowest bit set
 */
class RenderValueLambda(private val owner: ProductDetailFragment, private val value: Value, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags passed to invoke are ignored; only the stored changed value is forwarded.
        owner.renderAttributes(value, composer, changed or 0x0001)
    }
}
