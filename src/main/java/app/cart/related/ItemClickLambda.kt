/*
 * Casts the clicked argument to ItemId and hands it to the list view's listener's addItem, if a
 * listener is set.
 */
package app.cart.related

import com.obvomex.baselibrary.custompost.AMSPostListComposeView

class ItemClickLambda(private val listView: AMSPostListComposeView) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val item = p1 as ItemId

        listView.listener?.addItem(item)
    }
}
