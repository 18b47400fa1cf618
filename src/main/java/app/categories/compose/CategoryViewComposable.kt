/*
 * Composable wrapper that forwards its stored view, items and onItemAction to
 * AMSCategoryComposeView.CategoryList when invoked.
 */
package app.categories.compose

import androidx.compose.runtime.Composable

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

import model.CategoryItem

class CategoryViewComposable(val view: AMSCategoryComposeView, val items: List<CategoryItem>, val onItemAction: CategoryValue) {
    @Composable
    operator fun invoke() {
        AMSCategoryComposeView.CategoryList(this.view, this.items, this.onItemAction)
    }
}
