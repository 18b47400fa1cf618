/*
 * Retry handler for the timeout state. When built with timedOut true and the list view has
 * callbacks, it logs the click and calls onRetry; otherwise it does nothing.
 */
package app.page

import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Lambda

internal class OnTimeoutClick(
    private val timedOut: Boolean,
    private val listView: AMSPageListComposeView
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (timedOut) {
            if (listView.callbacks != null) {
                logging.Logger2.w("Base Library", "On Time Out clicked")
                listView.callbacks!!.onRetry()
            }
        }
    }
}
