/*
 * Stores every text it is invoked with as the wrapped checkout field's userInput, replacing any
 * earlier value.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputHandler2(private val field: CustomCheckoutField) :
    Function1<String, Unit> {
    override fun invoke(inputText: String) {
        field.userInput = inputText
    }

}
