/*
 * Binds one gallery item view. It loads the image's thumbnail into iv_product with Coil, and a tap
 * on that image reports the position and the full item list to the gallery fragment through
 * PageTabClickListener.
 */
package app.product

import android.view.View
import android.widget.ImageView
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Image
import app.language.ThemeColors

class ProductImageBinder(
    private val productClickHandler: ProductGalleryFragment
) : (Int, Image, List<Any?>, View) -> Unit {

    override fun invoke(
        position: Int,
        image: Image,
        items: List<Any?>,
        view: View
    ) {
        val imageView = view.findViewById<ImageView>(
            R.id.iv_product
        )

        // The thumbnail is loaded, not a full-size image, and a null value is passed to Coil
        // unchanged as the request data.
        val thumbnail = image.thumbnail

        bindProductImage(
            imageView = imageView,
            url = thumbnail
        )

        val clickListener =
            PageTabClickListener(
                productClickHandler,
                position,
                items
            )

        imageView.setOnClickListener(clickListener)
    }
}

private fun bindProductImage(
    imageView: ImageView,
    url: String?
) {

    val requestManager =
        coil.Coil.imageLoader(
            imageView.context
        )

    val builder =
        coil.request.ImageRequest.Builder(
            imageView.context
        )
    builder.data(url)
    builder.target(imageView)
    builder.placeholder(
        ThemeColors
            .getPlaceholderImage()
    )

    // enqueue loads the image asynchronously, so the placeholder stays visible until the result
    // reaches the target.
    requestManager.enqueue(builder.build())
}
