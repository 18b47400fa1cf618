/*
 * Forwards each text it receives to the one CustomCheckoutField it holds, through setUserInput.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CheckoutFieldInputSetter2(private val field: CustomCheckoutField) : Function1<String, Unit> {
    override fun invoke(text: String): Unit {
        field.setUserInput(text)
        return Unit
    }
}
