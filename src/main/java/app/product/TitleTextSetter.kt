/*
 * Writes each received string into the fragment binding's titleText view.
 */
package app.product

class TitleTextSetter(val fragment: OrderDetailsFragment) : kotlin.jvm.functions.Function1<String, Unit> {
    override fun invoke(p1: String) {
        fragment.binding.titleText.text = p1
    }
}
