/*
 * Callback that stores each received string as the user input of one custom checkout field.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter5(private val field: CustomCheckoutField) : Function1<String, Unit> {
    override fun invoke(value: String) {
        field.setUserInput(value)
    }
}
