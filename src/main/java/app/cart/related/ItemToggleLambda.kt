/*
 * Unpacks three untyped arguments (add flag, item id string, Boolean callback) and calls the list
 * view listener's updateItemState with them in the order id, wrapped callback, flag.
 */
package app.cart.related

import com.obvomex.baselibrary.custompost.AMSPostListComposeView

class ItemToggleLambda(private val listView: AMSPostListComposeView) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val add = p1 as Boolean

        val itemId = p2 as String
        val callBack = p3 as (Boolean) -> Unit
        listView.listener?.updateItemState(itemId, BooleanCallbackLambda(callBack), add )
    }
}
