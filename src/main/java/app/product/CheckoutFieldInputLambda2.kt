/*
 * Stores each text the user enters into a checkout field as that field's userInput.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputLambda2(
    private val field: CustomCheckoutField
) : Function1<String, Unit> {

    override fun invoke(input: String) {
        field.userInput = input
    }
}
