/*
 * Stores each input string in the wrapped checkout field's userInput, overwriting the previous
 * value.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputHandler(private val checkoutField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(input: String) {
        checkoutField.userInput = input
    }
}
