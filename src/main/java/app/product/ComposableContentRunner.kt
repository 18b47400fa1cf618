/*
 * Draws the product list content unless Compose allows skipping it.
 */
package app.product

import androidx.compose.runtime.Composer

class ComposableContentRunner(private val host: ProductListComposeFragment) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // A masked value of 2 with a skipping composer skips the whole group.
        if ((changed and 11) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            host.ProductListContent(composer, 8)
        }
    }
}
