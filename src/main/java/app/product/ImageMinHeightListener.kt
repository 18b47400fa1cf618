/*
 * After an image loads, sets the view's minimum height to its current width, so a 300 px wide view
 * gets a 300 px minimum height.
 */
package app.product

import android.widget.ImageView
import coil.request.ImageRequest
import coil.request.SuccessResult

class ImageMinHeightListener(private val imageView: ImageView) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        imageView.minimumHeight = imageView.width
    }
}
