/*
 * Fills a lazy list with one row per paging item, then reacts to the paging load state each time
 * the list content is rebuilt. An error in refresh or append goes to the listener's onLoadError. A
 * finished refresh clears the error state and, when no items arrived, replaces the compose view's
 * content with ReorderCallback.
 */
package app.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref
import logging.Logger2

class PageListColumnBuilder(
    val pagingItems: LazyPagingItems<PageListItem>,
    val listView: AMSPageListComposeView,
    val headerModifier: Ref.ObjectRef<Modifier>,
    val itemModifier: Ref.ObjectRef<Modifier>
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {

        // The item count comes from the current snapshot.
        val content = PageListItems(pagingItems, listView, headerModifier, itemModifier)
        scope.items(
            pagingItems.itemCount
        ) { index -> content(this, index) }
        val pagingState = pagingItems.loadState
        // Nothing further happens while either refresh or append is loading.
        if (pagingState.refresh !is LoadState.Loading && pagingState.append !is LoadState.Loading) {
            // Errors are checked first, so an error in append returns here even when refresh is
            // NotLoading.
            if (pagingState.refresh is LoadState.Error || pagingState.append is LoadState.Error) {
                listView.listener?.onLoadError()
                Logger2.w("Base Library", "Inside Load State Error")
                return
            }
            if (pagingState.refresh is LoadState.NotLoading) {
                Logger2.w("Base Library", "Inside Load State loading")
                listView.listener?.onLoading()
                // For example, a finished refresh with 5 items only clears the error state, while
                // one with 0 items also replaces the content below.
                if (pagingItems.itemCount > 0) {
                    listView.clearErrorState()
                    return
                }
                listView.clearErrorState()
                // Throws if composeView is null.
                val composeView = listView.composeView!!
                composeView.setContent { ReorderCallback(listView)() }
            }
        }
    }

}
