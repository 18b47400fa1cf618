/*
 * Callable object storing a view and item; each call hands them to
 * AMSCategoryComposeView.onCategoryClick.
 */
package app.categories.compose

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

import model.CategoryItem

class ItemTapAction(val view: AMSCategoryComposeView, val item: CategoryItem) : () -> Unit {
    override fun invoke() {
        AMSCategoryComposeView.onCategoryClick(view, item)
    }
}
