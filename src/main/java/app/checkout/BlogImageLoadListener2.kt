package app.checkout

import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Listener invoked when a blog banner image finishes loading. Sets the associated ImageView
 * minimum and maximum height to 0.568 of its width. Initialized with the view holder whose image
 * was loaded.
 *
 * @property holder blog banner view holder containing the updated image view.
 */
class BlogImageLoadListener2(private val holder: BlogBannerAdapter.BlogBannerViewHolder) : ImageRequest.Listener {
    /**
     * Uses the view's width at load time, so a view not yet laid out has width 0 and gets height
     * 0. For example, a width of 1000 px gives 568 px for both minimum and maximum height.
     */
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        holder.binding.ivBlog.minimumHeight = (0.568 * holder.binding.ivBlog.width).toInt()
        holder.binding.ivBlog.maxHeight = (0.568 * holder.binding.ivBlog.width).toInt()
    }
}
