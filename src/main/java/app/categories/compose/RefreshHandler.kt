/*
 * Refresh callback that, when the scope allows refreshing, raises the loading state, checks for a
 * cellular or Wi-Fi network, and then reloads, clears, or falls back to the unselected screen.
 */
package app.categories.compose

import android.net.ConnectivityManager
import logging.Logger2
import androidx.compose.runtime.MutableState
import model.CategoryItem
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda

class RefreshHandler(
    val scope: CategoryValue,
    val view: AMSCategoryComposeView,
    val categories: List<CategoryItem>,
    val loadingState: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {

        Logger2.w(
            "Base Library",
            "refresh"
        )

        var isConnected: Boolean

        // With showRefresh false, only the log above runs and the loading state is left untouched.
        if (scope.showRefresh) {

            loadingState.value = true

            // viewContext must be set; the !! throws if it is null.
            val ctx = view.viewContext!!
            val cm = ctx.getSystemService("connectivity")
                    as ConnectivityManager
            val network = cm.activeNetwork
            if (network != null) {
                val capabilities = cm.getNetworkCapabilities(network)
                // cellular (0) or wifi (1)
                isConnected = capabilities != null &&
                        (capabilities.hasTransport(1) || capabilities.hasTransport(0))
            } else {
                // No active network counts as disconnected.
                isConnected = false
            }

            when {
                isConnected -> {
                    view.loadData(scope)
                    view.listener?.onClear()
                }

                // When offline with categories already shown, they are kept and only the listener
                // is cleared; with none, the view is reset to the unselected content.
                categories.size > 0 -> {
                    view.listener?.onClear()
                }

                else -> {
                    view.resetView()
                    view.composeView?.setContent {
                        ShowUnselectedLambda(view)()
                    }
                }
            }

            // Reset as soon as the branch returns; nothing here waits beyond the return of
            // loadData.
            loadingState.value = false
        }
    }
}
