package app.checkout

/**
 * Callback invoked when translation completes for a blog date. Applies the translated date text to
 * the TextView in a BlogBannerViewHolder.
 *
 * @property holder blog banner view holder containing the date TextView.
 */
class BlogDateSetter(private val holder: BlogBannerAdapter.BlogBannerViewHolder) : (String) -> Unit {
    /**
     * Replaces the formatted date with its translated form.
     */
    override fun invoke(translated: String) {
        holder.binding.tvBlogDate.text = translated
    }
}
