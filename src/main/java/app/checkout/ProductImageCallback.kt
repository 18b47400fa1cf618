/*
 * Listens for a product photo request in Coil and, on either outcome, stops and hides the holder's
 * shimmer. On failure, it then starts a second request that loads placeholderRes into the same
 * image view.
 */
package app.checkout

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class ProductImageCallback(
    val holder: ProductPhotoAdapter.PhotoViewHolder,
    val placeholderRes: Int
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        holder.binding.shimmerViewContainer.stopShimmer()
        holder.binding.shimmerViewContainer.visibility = View.GONE
        // Load the placeholder resource into the product image
        val imageView = holder.binding.ivProduct
        // The placeholder request is built without a listener, so a failure there does not call
        // onError again.
        val imageLoader = coil.Coil.imageLoader(imageView.context)
        val builder = ImageRequest.Builder(imageView.context)
        builder.data(placeholderRes)
        builder.target(imageView)
        imageLoader.enqueue(builder.build())
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        holder.binding.shimmerViewContainer.stopShimmer()
        holder.binding.shimmerViewContainer.visibility = View.GONE
    }
}
