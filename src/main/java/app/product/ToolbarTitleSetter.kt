/*
 * Places each received translation into the fragment binding's title view.
 */
package app.product

class ToolbarTitleSetter(private val fragment: TransactionFragment) : Function1<String, Unit>{
    override fun invoke(translation: String) {
        fragment.binding.title.text = translation
    }
}
