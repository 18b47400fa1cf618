/*
 * Fills a lazy grid with one cell per category: invoking it with a LazyGridScope builds a
 * CategoryGridItem and routes each cell index to it.
 */
package app.categories.compose

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.text.TextStyle
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import model.CategoryItem
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class CategoryGridContent(
    val categories: List<CategoryItem>,
    val view: AMSCategoryComposeView,
    val imageRes: Ref.IntRef,
    val textStyle: TextStyle
) : Lambda<Unit>(1),
    Function1<LazyGridScope, Unit> {

    override fun invoke(grid: LazyGridScope) {

        val size = categories.size
        // A single renderer serves every index, so the cells differ only by their index into
        // categories.
        val lambda = CategoryGridItem(categories, view, imageRes, textStyle)

        grid.items(
            size
        ) { index -> lambda(this, index) }
    }
}
