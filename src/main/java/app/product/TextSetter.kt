/*
 * Shows each received string as the order details summary text.
 */
package app.product

class TextSetter(private val o: OrderDetailsFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        o.binding.summaryText.text = p1
    }
}
