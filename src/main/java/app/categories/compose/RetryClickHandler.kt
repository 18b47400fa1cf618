/*
 * Retry callback: with a network it reloads with the view's stored categoryValue and clears the
 * listener; without one it resets the view to the unselected content.
 */
package app.categories.compose

import androidx.compose.runtime.MutableState
import q6.AppUtils
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda

class RetryClickHandler(
    val view: AMSCategoryComposeView,
    val loadingState: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val flag = AMSCategoryComposeView.staticFlag

        loadingState.value = true

        val ctx = view.viewContext!!
        if (AppUtils.isNetworkAvailable(ctx)) {
            val value = view.categoryValue
            // A null categoryValue skips the reload but still clears the listener.
            if (value != null) {
                view.loadData(value)
            }
            view.listener?.onClear()
        } else {
            view.resetView()
            view.composeView?.setContent {
                ShowUnselectedLambda(view)()
            }
        }

        loadingState.value = false
    }
}
