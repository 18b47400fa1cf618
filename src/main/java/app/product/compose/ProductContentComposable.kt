/*
 * Shows one product by calling presenter.ProductItem inside composer.s, keyed by product.id and
 * closed by composer.H. When changed and 0xb equals 2 and composer.v() is true, it only calls
 * composer.z().
 */
package app.product.compose

import app.cart.related.ItemId
import kotlin.jvm.functions.Function2
import s0.Composer

internal class ProductContentComposable(
    private val product: ItemId,
    private val presenter: PostListAdapter,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0xb != 2 || !composer.v()) {
            composer.s(1012889199, product.id)
            presenter.ProductItem(product, composer, 0x48)
            composer.H()
        } else {
            composer.z()
        }
    }
}
