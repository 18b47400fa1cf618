/*
 * Fills a lazy list with exactly three items. One shared DashboardItemComposable, built from
 * startId and endId, draws each item and receives the item's index.
 */
package app.product

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer

class LazyListContentBuilder(
    private val startId: Long,
    private val endId: Long
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val cartItemComposableLambda = DashboardItemComposable(startId, endId)
        lazyListScope.items(3) { index ->
            cartItemComposableLambda(this, index, currentComposer, 0)
        }
    }
}
