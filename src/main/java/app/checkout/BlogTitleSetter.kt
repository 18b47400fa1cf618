package app.checkout

/**
 * Callback invoked when translation completes for a blog title. Applies the translated text to the
 * blog title TextView within a BlogBannerViewHolder.
 *
 * @property holder blog banner view holder containing the title TextView.
 */
class BlogTitleSetter(private val holder: BlogBannerAdapter.BlogBannerViewHolder) : (String) -> Unit {
    /**
     * Overwrites the untranslated title that was set during bind.
     */
    override fun invoke(translated: String) {
        holder.binding.tvBlogTitle.text = translated
    }
}
