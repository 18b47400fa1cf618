/*
 * Time-out callback that logs and forwards to the listener's onTimeOut only when a listener is
 * set; with none it does nothing.
 */
package app.categories.compose

import logging.Logger2
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda

class TimeoutClickHandler(
    val view: AMSCategoryComposeView
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val current = view.listener
        if (current != null) {
            Logger2.w(
                "Base Library",
                "On Time Out clicked"
            )
            view.listener!!.onTimeOut()
        }
    }
}
