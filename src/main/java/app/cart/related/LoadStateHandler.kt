package app.cart.related

import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import kotlin.jvm.internal.Lambda

class LoadStateHandler(val view: AMSPostListComposeView) :
    Lambda<Unit>(1),
    Function1<n4.p_2, Unit> {
    /**
     * Passes every load state on to the view without filtering.
     */
    override fun invoke(loadState: n4.p_2) {
        AMSPostListComposeView.updateLoadState(view, loadState)
    }

}
