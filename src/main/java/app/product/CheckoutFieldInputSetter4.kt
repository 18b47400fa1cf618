/*
 * Stores each received string as the user input of the wrapped custom checkout field.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter4(private val checkoutField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(p1: String) {
        checkoutField.userInput = p1
    }
}
