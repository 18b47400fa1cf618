/*
 * Stores the given string as the user input of the captured checkout field.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class SetCustomFieldInputAction(private val customField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        customField.setUserInput(data)
    }
}
