package app.checkout

import android.view.View
import c7.e_2
import c7.g_2
import c7.p_2

/**
 * Listener for one photo load. Both outcomes stop and hide the shimmer.
 */
class ProductImageCallback(
    val holder: ProductPhotoAdapter.PhotoViewHolder,
    val placeholderRes: Int
) : g_2.b_2 {

    /**
     * This outcome also loads placeholderRes into the same image view.
     */
    override fun a(request: g_2, result: e_2) {
        holder.binding.shimmerViewContainer.a()
        holder.binding.shimmerViewContainer.visibility = View.GONE
        // Load the placeholder resource into the product image
        val imageView = holder.binding.ivProduct
        val imageLoader = a4.a_2.c(imageView.context)
        val builder = g_2.a_2(imageView.context)
        builder.c = placeholderRes
        builder.e(imageView)
        imageLoader.b(builder.a())
    }

    override fun b(request: g_2, result: p_2) {
        holder.binding.shimmerViewContainer.a()
        holder.binding.shimmerViewContainer.visibility = View.GONE
    }
}
