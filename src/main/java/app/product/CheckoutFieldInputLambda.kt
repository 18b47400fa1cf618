/*
 * Writes each received string into the wrapped checkout field's userInput, overwriting the
 * previous value.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputLambda(private val field: CustomCheckoutField) : (String) -> Unit {
    override operator fun invoke(data: String) {
        field.userInput = data
    }
}
