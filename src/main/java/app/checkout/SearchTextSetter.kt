package app.checkout

/**
 * Function object responsible for applying translated text to the main search TextView within a
 * category item ViewHolder. Used after translation callbacks.
 *
 * @property holder Category item ViewHolder containing the search text view.
 */
class SearchTextSetter(private val holder: CategoryAdapter.CategoryViewHolder) : (String) -> Unit {
    /**
     * Overwrites the untranslated search text with the delivered translation.
     */
    override fun invoke(translated: String) {
        holder.binding.searchText.text = translated
    }
}
