/*
 * On each scroll event, switches the view's refresh layout on while the list cannot scroll any
 * further up, and off at any other position.
 */
package app.cart.related

import androidx.recyclerview.widget.RecyclerView
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

class ScrollRefreshListener(val view: AMSPostListComposeView) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Pull-to-refresh only while the list is scrolled to the top
        val atTop = !recyclerView.canScrollVertically(-1)
        val refreshLayout = view.refreshLayout
        // A view without a refresh layout is left as it is.
        if (refreshLayout != null) {
            refreshLayout.isEnabled = atTop
        }
    }

}
