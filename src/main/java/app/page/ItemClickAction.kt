/*
 * Click handler for one tag chip. When a listener is set, it reports the item's id and name to it,
 * with false as the third argument.
 */
package app.page

import com.obvomex.baselibrary.custompages.AMSCustomPageView
import kotlin.jvm.internal.Lambda
import model.ContentItem

internal class ItemClickAction(
    private val pageView: AMSCustomPageView,
    private val item: ContentItem
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (pageView.listener != null) {
            // id and name are asserted non-null, so a missing one throws.
            pageView.listener!!.onTagClick(item.id!!, item.name!!, false)
        }
    }
}
