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
        // findViewById returns null if the item layout lacks R.id.iv_product.
        val imageView = view.findViewById<ImageView>(
            R.id.iv_product
        )

        val thumbnail = image.thumbnail

        bindProductImage(
            imageView = imageView,
            url = thumbnail
        )

        // The listener captures this position and the whole items list, so it reflects the data at
        // bind time.
        val clickListener =
            PageTabClickListener(
                productClickHandler,
                position,
                items
            )

        // Setting a listener replaces any earlier one, so a recycled view never keeps a stale
        // position.
        imageView.setOnClickListener(clickListener)
    }
}

/**
 * The URL may be null; the theme's placeholder image goes to the same builder.
 */
private fun bindProductImage(
    imageView: ImageView,
    url: String?
) {

    val requestManager =
        a4.a_2.c(
            imageView.context
        )

    val builder =
        c7.g_2.a_2(
            imageView.context
        )
    builder.c = url
    builder.e(imageView)
    builder.c(
        ThemeColors
            .getPlaceholderImage()
    )

    requestManager.b(builder.a())
}
