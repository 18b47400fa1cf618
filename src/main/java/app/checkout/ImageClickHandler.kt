/*
 * Turns a callback that takes a position and an image list into a View click listener that ignores
 * the clicked view.
 */
package app.checkout

import android.view.View
import app.obtanix.android.network.models.asyncDashboard.Image

class ImageClickHandler(
    private val onImagesClicked: (Int, ArrayList<Image>) -> Unit,
    private val position: Int,
    private val images: ArrayList<Image>
) : (View) -> Unit {

    override fun invoke(view: View) {
        onImagesClicked.invoke(position, images)
    }
}
