package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

/**
 * Lambda wrapper to set user input for a custom checkout field.
 *
 * @property field The custom field to set
 */
class SetCustomFieldInput(private val field: CustomCheckoutField) : (String) -> Unit {
    override fun invoke(input: String) {
        // The input is passed unchanged, with no trimming or empty-string check here.
        field.setUserInput(input)
    }
}
