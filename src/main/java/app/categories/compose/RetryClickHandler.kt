package app.categories.compose

import app.network.NetworkUtils
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class RetryClickHandler(
    val view: AMSCategoryComposeView,
    val loadingState: s0.h1_2<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val flag = AMSCategoryComposeView.staticFlag

        loadingState.value = true

        // viewContext must be non-null, or !! throws before loadingState is cleared.
        val ctx = view.viewContext!!
        if (NetworkUtils.isConnected(ctx)) {
            val value = view.categoryValue
            if (value != null) {
                view.loadData(value)
            }
            // onClear is called when online even if categoryValue is null and nothing reloads.
            view.listener?.onClear()
        } else {
            // Unlike RefreshHandler, offline always resets, even when categories are already
            // shown.
            view.resetView()
            view.composeView?.setContent(
                a1.a_2(
                    -44418984,
                    ShowUnselectedLambda(view),
                    true
                )
            )
        }

        // Reset to false on both paths.
        loadingState.value = false
    }
}
