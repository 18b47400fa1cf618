package app.page

import app.util.AppUtils
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class PageListRefresh(
    val listView: AMSPageListComposeView,
    val pagingItems: o4.a_2<PageListItem>,
    val loadingState: s0.h1_2<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        if (listView.pullToRefreshEnabled) {
            AppUtils.debugLog("refresh1")
            // Set true and back to false before returning, whatever the network result.
            loadingState.value = true
            // Throws if viewContext is null.
            if (AppUtils.isNetworkAvailable(listView.viewContext!!)) {
                listView.hideNetworkError()
                if (listView.listener != null) {
                    // Runs only when a listener exists, and always before onRefresh.
                    pagingItems.c.e()
                    listView.listener!!.onRefresh()
                }
            } else {
                listView.showNetworkError(true)
            }
            loadingState.value = false
        }
    }

}
