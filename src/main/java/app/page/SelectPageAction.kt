/*
 * Click handler that passes its page item to the detail view's listener through onItemClick, and
 * does nothing when no listener is set.
 */
package app.page

import com.obvomex.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Lambda

internal class SelectPageAction(private val pageDetailView: AMSPageDetailView, private val item: PageItem) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        pageDetailView.listener?.onItemClick(item)
    }
}
