/*
 * Stores each string it receives as the checkout field's userInput, overwriting any earlier entry.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class SetCheckoutFieldInputLambda(
    private val checkoutField: CustomCheckoutField
) : (String) -> Unit {

    override fun invoke(data: String) {

        checkoutField.userInput = data
    }
}
