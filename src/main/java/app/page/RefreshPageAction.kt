/*
 * Pull-to-refresh handler that only acts when refresh is enabled. It sets the refreshing flag,
 * then either reloads the list or shows the no-internet state, depending on the network.
 */
package app.page

import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

internal class RefreshPageAction(
    private val listView: AMSPageListComposeView,
    private val refreshingState: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        if (listView.isRefreshEnabled) {
            logging.Logger2.w("Base Library", "refresh")
            refreshingState.value = true
            // pageContext is asserted non-null, so a missing context throws before anything
            // reloads.
            if (q6.AppUtils.isNetworkAvailable(listView.pageContext!!)) {
                listView.reloadList()
            } else {
                listView.showNoInternet(true)
            }
            // This step runs even when offline, as long as callbacks are set. Without callbacks,
            // the paged items are not refreshed either.
            if (listView.callbacks != null) {
                if (listView.pagingItems != null) {
                    listView.pagingItems!!.refresh()
                }
                listView.callbacks!!.onRefresh()
            }
            // The flag goes true and back to false within this one call.
            refreshingState.value = false
        }
    }
}
