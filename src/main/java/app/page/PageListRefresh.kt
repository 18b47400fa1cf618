/*
 * Pull-to-refresh action that runs only when refresh is enabled. It sets the loading flag and
 * checks the network. Online, it hides the network error, then refreshes the paging items and
 * calls the listener if one is set; offline, it shows the network error. The flag is cleared
 * before returning.
 */
package app.page

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import q6.AppUtils
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class PageListRefresh(
    val listView: AMSPageListComposeView,
    val pagingItems: LazyPagingItems<PageListItem>,
    val loadingState: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        if (listView.pullToRefreshEnabled) {
            logging.Logger2.w("Base Library", "refresh1")
            loadingState.value = true
            // viewContext must be non-null here, or the call throws.
            if (AppUtils.isNetworkAvailable(listView.viewContext!!)) {
                listView.hideNetworkError()
                if (listView.listener != null) {
                    pagingItems.refresh()
                    listView.listener!!.onRefresh()
                }
            } else {
                listView.showNetworkError(true)
            }
            loadingState.value = false
        }
    }

}
