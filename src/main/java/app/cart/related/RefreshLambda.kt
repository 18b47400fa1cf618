/*
 * Casts its argument to Boolean, ignoring the value, then asks the list view's listener to refresh
 * if one is set.
 */
package app.cart.related

import com.obvomex.baselibrary.custompost.AMSPostListComposeView

class RefreshLambda(private val listView: AMSPostListComposeView) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        p1 as Boolean
        listView.listener?.refresh()
    }
}
