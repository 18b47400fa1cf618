/*
 * No-argument callback holding a view and item; invoking it calls
 * AMSCategoryComposeView.onCategoryClick with them.
 */
package app.categories.compose

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

import model.CategoryItem

class ItemOpenAction(val view: AMSCategoryComposeView, val item: CategoryItem) : () -> Unit {
    override fun invoke() {
        AMSCategoryComposeView.onCategoryClick(view, item)
    }

}
