/*
 * Stores each string it receives as the given checkout field's userInput, overwriting the previous
 * value.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CustomFieldInputSetter(private val checkoutField: CustomCheckoutField) : Function1<String, Unit> {
    override fun invoke(data: String) {
        checkoutField.userInput = data
    }
}
