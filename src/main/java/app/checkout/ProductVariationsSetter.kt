package app.checkout

/**
 * Callback invoked when a translated variations string is available. Applies the translated text to
 * the variations view inside a ProductViewHolder.
 *
 * @property holder product view holder whose variations TextView will be updated.
 */
class ProductVariationsSetter(
    private val holder: OrderedProductsAdapter.ProductViewHolder
) : (String) -> Unit {

    /**
     * Applies the translated string to the variations TextView.
     *
     * @param translated translated variations string.
     */
    override fun invoke(translated: String) {
        // Replaces the comma-joined variations string built during bind.
        holder.variations.text = translated
    }
}
