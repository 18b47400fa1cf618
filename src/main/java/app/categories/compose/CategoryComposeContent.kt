package app.categories.compose

import app.page.PageListItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Re-runs CategoryGrid with the captured list and scope.
 */
class CategoryComposeContent(
    val view: AMSCategoryComposeView,
    val categories: List<PageListItem>,
    val scope: CategoryValue,
    val changedFlags: Int
) : Lambda<Unit>(2), Function2<s0.j_2, Int, Unit> {

    override fun invoke(composer: s0.j_2, changed: Int) {
        // The incoming changed value is ignored; the lowest bit is always set on the captured
        // flags.
        val flags = changedFlags or 1

        return view.CategoryGrid(categories, scope, composer, flags)
    }
}
