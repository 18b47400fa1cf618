package app.checkout

/**
 * Callback invoked when a translated string is ready. Applies the translated text to the product
 * name view inside a ProductViewHolder.
 *
 * @property holder product view holder whose name TextView will be updated.
 */
class ProductNameSetter(
    private val holder: OrderedProductsAdapter.ProductViewHolder
) : (String) -> Unit {

    /**
     * Applies the translated string to the product name TextView.
     *
     * @param translated translated product name string.
     */
    override fun invoke(translated: String) {
        // Overwrites the name shown during bind. ProductParentNameSetter writes to this same view.
        holder.productName.text = translated
    }
}
