/*
 * Renders one lazy list row. It fetches the paging item at the index and hands it, with the
 * current header and item modifiers, to the list view's ItemContent.
 */
package app.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

class PageListItems(
    val pagingItems: LazyPagingItems<PageListItem>,
    val listView: AMSPageListComposeView,
    val headerModifier: Ref.ObjectRef<Modifier>,
    val itemModifier: Ref.ObjectRef<Modifier>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Reading the item tells the paging items which index is shown.
        val obj = pagingItems[index]
        // A null slot becomes an empty PageListItem, so ItemContent always receives a value.
        val pageListItem = (obj ?: PageListItem())
        listView.ItemContent(
            pageListItem,
            headerModifier.element,
            itemModifier.element
        )
    }

}
