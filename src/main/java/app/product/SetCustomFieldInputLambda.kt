package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class SetCustomFieldInputLambda(private val customField: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(data: String) {
        // Stores the latest input on the field, replacing any earlier value.
        customField.userInput = data
    }

    /** Takes the option at [position] of the field's options. */
    fun input(position: Int) = invoke(customField.options!![position])
}
