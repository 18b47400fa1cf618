/*
 * Callback that writes the given string into a blog category holder's category label.
 */
package app.checkout

class PhotoTextSetter(private val holder: BlogCategoriesAdapter2.BlogCategoriesViewHolder) :
    Function1<String, Unit> {
    override fun invoke(text: String) = with(holder) {
        binding.tvCategory.text = text
    }
}
