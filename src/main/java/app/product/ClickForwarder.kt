package app.product

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * Click handler that forwards the click to the image view while that view is visible, and
 * otherwise disables the layout instead.
 */
class ClickForwarder(
    private val imageView: ImageView,
    private val layout: RelativeLayout
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (imageView.visibility == View.VISIBLE) {
            imageView.performClick()
        } else {
            layout.isEnabled = false
        }
    }
}
