/*
 * Writes every incoming string into the held checkout field's userInput, so only the latest text
 * is kept.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputHandlerThree(private val checkoutFieldThree: CustomCheckoutField) :
    (String) -> Unit {
    override fun invoke(input: String) {
        checkoutFieldThree.userInput = input
    }
}
