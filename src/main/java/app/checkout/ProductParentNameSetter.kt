package app.checkout

/**
 * Callback invoked when a translated string is delivered for a product parent name. Applies the
 * translated text to the product name view inside a ProductViewHolder.
 *
 * @property holder product view holder whose name TextView will be updated.
 */
class ProductParentNameSetter(
    private val holder: OrderedProductsAdapter.ProductViewHolder
) : (String) -> Unit {

    /**
     * Applies the translated parent name to the product name TextView.
     *
     * @param translated translated parent product name string.
     */
    override fun invoke(translated: String) {
        // Writes to productName because the parent name is shown in place of the item name
        // whenever it is present.
        holder.productName.text = translated
    }
}
