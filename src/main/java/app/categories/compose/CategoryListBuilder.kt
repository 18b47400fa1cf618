/*
 * Supplies a LazyListScope builder that adds one lazy item per category and renders each through a
 * single shared CategoryItemContent.
 */
package app.categories.compose

import androidx.compose.foundation.lazy.LazyListScope

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

import model.CategoryItem

class CategoryListBuilder(
    val items: List<CategoryItem>,
    val isCompact: Boolean,
    val view: AMSCategoryComposeView,
    val showArrow: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val content = CategoryItemContent(items, isCompact, view, showArrow)
        // An empty list adds no items, and the index passed on is always within items.
        scope.items(items.size) { index ->
            content(this, index)
        }
    }
}
