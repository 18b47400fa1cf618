/*
 * Refresh handler that only acts when refresh is enabled. On a live network it reloads the list,
 * refreshes any paged items and notifies the host through onRefresh; offline it only shows the
 * no-internet state. The refreshing flag is set at the start and cleared before it returns.
 */
package app.page

import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

internal class RefreshPageListAction(
    private val listView: AMSPageListComposeView,
    private val refreshingState: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        if (listView.isRefreshEnabled) {
            logging.Logger2.w("Base Library", "refresh2")
            refreshingState.value = true
            // pageContext must be non-null, or the assertion throws before any reload.
            if (q6.AppUtils.isNetworkAvailable(listView.pageContext!!)) {
                listView.reloadList()
                if (listView.callbacks != null) {
                    if (listView.pagingItems != null) {
                        listView.pagingItems!!.refresh()
                    }
                    listView.callbacks!!.onRefresh()
                }
            } else {
                listView.showNoInternet(true)
            }
            refreshingState.value = false
        }
    }
}
