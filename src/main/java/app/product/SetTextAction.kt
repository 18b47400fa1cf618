/*
 * Writes the given text into the order details detailText view.
 */
package app.product

class SetTextAction(
	val fragment: OrderDetailsFragment
) : (String) -> Unit {
	override fun invoke(text: String) {
		fragment.binding.detailText.setText(text)
	}
}
