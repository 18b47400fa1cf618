/*
 * Asks the view's controller to refresh the list each time it is invoked; the Boolean argument is
 * ignored, and nothing happens while no controller is set.
 */
package app.cart.related

import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import kotlin.jvm.internal.Lambda

class ListRefreshLambda(val view: AMSPostListComposeView) :
    Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(isRefreshing: Boolean) {
        val controller = view.controller
        if (controller != null) {
            controller.refresh()
        }
    }

}
