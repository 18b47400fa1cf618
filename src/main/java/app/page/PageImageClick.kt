/*
 * Passes the image URL to the detail view's listener and logs the click; with no listener set, a
 * click does nothing.
 */
package app.page

import com.obvomex.baselibrary.custompages.AMSPageDetailView

class PageImageClick(
    val detailView: AMSPageDetailView,
    val imageUrl: String
) : Function0<Unit> {
    override fun invoke() {
        if (detailView.listener != null) {
            detailView.listener!!.onMediaClick(imageUrl)
            logging.Logger2.w("Base Library", "Image clicked")
        }
    }

}
