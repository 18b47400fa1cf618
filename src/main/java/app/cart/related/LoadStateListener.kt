/*
 * Passes every CombinedLoadStates it receives, along with the view it was built for, to
 * AMSPostListComposeView.updateLoadState.
 */
package app.cart.related

import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import kotlin.jvm.internal.Lambda

class LoadStateListener(val view: AMSPostListComposeView) :
    Lambda<Unit>(1),
    Function1<androidx.paging.CombinedLoadStates, Unit> {
    override fun invoke(loadState: androidx.paging.CombinedLoadStates) {
        AMSPostListComposeView.updateLoadState(view, loadState)
    }

}
