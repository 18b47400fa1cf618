package app.categories.compose

import app.page.PageListItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import e0.m0_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Builds the grid body. One entry per category, each drawn by CategoryGridItem with its index. An
 * empty list gives no entries.
 */
class CategoryGridContent(
    val categories: List<PageListItem>,
    val view: AMSCategoryComposeView,
    val imageRes: Ref.IntRef,
    val textStyle: g2.c0_2
) : Lambda<Unit>(1),
    Function1<m0_2, Unit> {

    override fun invoke(grid: m0_2) {

        val size = categories.size
        // One CategoryGridItem instance is shared by every index.
        val lambda = CategoryGridItem(categories, view, imageRes, textStyle)

        m0_2.b(
            grid,
            size,
            a1.a_2(
                2022318209,
                lambda,
                true
            )
        )
    }
}
