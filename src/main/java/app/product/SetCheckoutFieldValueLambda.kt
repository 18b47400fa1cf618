/*
 * Saves each incoming string into the checkout field's userInput, replacing whatever was there
 * before.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class SetCheckoutFieldValueLambda(
    private val checkoutField: CustomCheckoutField
) : (String) -> Unit {

    override fun invoke(data: String) {

        checkoutField.userInput = data
    }
}
