/*
 * Forwards an item's active flag, its id and a callback to the view's controller through
 * updateItemState, wrapping the untyped callback in BooleanCallbackWrapper to fit the Boolean
 * callback that method takes; the call is dropped while the view has no controller.
 */
package app.cart.related

import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import kotlin.jvm.internal.Lambda

class ItemActionLambda(val view: AMSPostListComposeView) :
    Lambda<Unit>(3),
    Function3<Boolean, String, Function1<Any?, Unit>, Unit> {
    override fun invoke(isActive: Boolean, itemId: String, callBack: Function1<Any?, Unit>) {
        val controller = view.controller
        if (controller != null) {
            controller.updateItemState(
                itemId,
                BooleanCallbackWrapper(callBack),
                isActive
            )
        }
    }

}
