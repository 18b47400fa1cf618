/*
 * One-shot listener. After the next global layout pass it logs the relative layout's height and
 * sets it as the minimum height of both the compose view and the other view. It then unregisters
 * itself.
 */
package app.product

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.obvomex.baselibrary.composeview.AmsComposeView

class LayoutHeightSyncListener(
    private val layout: RelativeLayout,
    private val composeView: AmsComposeView,
    private val view: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val height = layout.height
        Log.d("RelativeLayoutHeight", "Height: $height")


        composeView.minimumHeight = height
        view.minimumHeight = height

        // Remove the listener to avoid multiple calls
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
