/*
 * Fills a lazy grid with six items, each drawn by a ProductItemContent for the same productId and
 * wrapped as a composable lambda instance.
 */
package app.product

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.internal.composableLambdaInstance

class LazyGridContent(
    private val productId: Long
) : (LazyGridScope) -> Unit {
    override fun invoke(
        lazyGridScope: LazyGridScope
    ) {
        lazyGridScope.items(
            6, itemContent = composableLambdaInstance(
                211106162, true, ProductItemContent(productId)
            )
        )
    }
}
