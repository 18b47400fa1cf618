/*
 * Holds a view, category list and scope so that invoking the object from composition renders the
 * view's CategoryGrid with them.
 */
package app.categories.compose

import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import model.CategoryItem

class CategoryComposeContent(
    val view: AMSCategoryComposeView,
    val categories: List<CategoryItem>,
    val scope: CategoryValue,
    val changedFlags: Int
) {

    @Composable
    operator fun invoke() {
        return view.CategoryGrid(categories, scope)
    }
}
