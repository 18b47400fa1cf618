/*
 * Stores each string it receives as the given checkout field's userInput; input does the same as
 * invoke.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter(private val checkoutField: CustomCheckoutField) : Function1<String, Unit> {
    override fun invoke(data: String) {
        checkoutField.userInput = data
    }

    fun input(data: String) = invoke(data)
}
