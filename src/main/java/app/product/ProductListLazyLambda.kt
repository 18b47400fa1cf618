/*
 * Adds one lazy-list item for each entry in the observed integer list, drawing each with
 * ProductListCard2 from the list, its index, spacingX and spacingY.
 */
package app.product

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color

class ProductListLazyLambda(
    val items: SnapshotStateList<Int>,
    val spacingX: Color,
    val spacingY: Color
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(items.size) { index ->
            ProductListCard2(items, index, spacingX, spacingY)
        }
    }
}
