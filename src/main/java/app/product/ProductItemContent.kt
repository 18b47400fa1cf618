/*
 * Grid item content that, unless skipped, builds a modifier from two androidx layout helpers with
 * fixed values. It gives the modifier a background colored from productId in the shape from
 * i0.g_2.a(10), wraps it in loadingEffect and passes it to c0.i_2.a.
 */
package app.product

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.loadingEffect

class ProductItemContent(
    private val productId: Long
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 641) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.foundation.layout.g_2.n(
                androidx.compose.foundation.layout.f_2.g(
                    Modifier,
                    16f,
                    0f,
                    0f,
                    16f
                ), 103.7f
            )
            val shape = i0.g_2.a(10)
            c0.i_2.a(
                loadingEffect(
                    modifier.background(Color(productId.toULong()), shape)
                ), composer, 0
            )
        }
    }
}
