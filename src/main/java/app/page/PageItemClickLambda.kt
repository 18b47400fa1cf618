/*
 * Forwards an item click's index and view, with the page name list, to the detail view's listener,
 * if one is set.
 */
package app.page

import android.view.View
import com.obvomex.baselibrary.custompages.AMSPageDetailView

class PageItemClickLambda(
    val detailView: AMSPageDetailView,
    val pageNames: List<String>
) : Function2<Int, View, Unit> {

    override fun invoke(index: Int, view: View) {
        detailView.listener?.onImageClick(index, view, pageNames)
    }

}
