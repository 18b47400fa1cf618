package app.checkout

/**
 * Function object responsible for applying translated text to the alternate search TextView within
 * a category item ViewHolder.
 *
 * @property holder Category item ViewHolder containing the alternate search text view.
 */
class SearchTextSetterAlt(private val holder: CategoryAdapter.CategoryViewHolder) : (String) -> Unit {
    /**
     * Updates searchAltText only and leaves searchText untouched.
     */
    override fun invoke(translated: String) {
        holder.binding.searchAltText.text = translated
    }
}
