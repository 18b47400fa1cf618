package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class SetCustomFieldInputLambda(private val customField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        // Stores the latest input on the field, replacing any earlier value.
        customField.userInput = data
    }
}
