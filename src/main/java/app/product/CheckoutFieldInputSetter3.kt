/*
 * Writes each selected option string into the wrapped checkout field as its user input.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter3(
	private val checkoutField: CustomCheckoutField
) : (String) -> Unit {
	override fun invoke(selectedOption: String) {
		checkoutField.setUserInput(selectedOption)
	}
}
