package app.product

import android.widget.ImageView
import c7.g_2
import c7.p_2

class ImageMinHeightListener(private val imageView: ImageView) : g_2.b_2 {
    override fun b(request: g_2, result: p_2) {
        // Makes the view at least as tall as its current width.
        imageView.minimumHeight = imageView.width
    }
}
