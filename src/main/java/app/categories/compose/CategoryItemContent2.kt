/*
 * Holds a page item and modifier so that invoking it with a composer forwards them to the view's
 * CategoryItem.
 */
package app.categories.compose

import app.page.PageListItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class CategoryItemContent2(
    val view: AMSCategoryComposeView,
    val category: PageListItem,
    val modifier: androidx.compose.ui.e_2,
    val changedFlags: Int
) : Lambda<Unit>(2),
    Function2<s0.j_2, Int, Unit> {

    override fun invoke(composer: s0.j_2, changed: Int) {

        // The stored flags, not the changed argument, are passed on with the lowest bit set: 4
        // becomes 5, 5 stays 5.
        val combined = changedFlags or 1

        return view.CategoryItem(
            category,
            modifier,
            composer,
            combined
        )
    }
}
