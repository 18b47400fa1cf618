package app.checkout

/**
 * Callback invoked when a translated string is ready. Applies the translated text to the
 * free-shipping text view of the given CouponViewHolder.
 */
class NameTextSetter(private val holder: CouponListAdapter.CouponViewHolder) : (String) -> Unit {
    /**
     * Replaces whatever text the free-shipping view already shows with the translated string.
     */
    override fun invoke(translated: String) {
        // Apply the translated string to the holder's free-shipping TextView.
        holder.freeShippingText.text = translated
    }
}
