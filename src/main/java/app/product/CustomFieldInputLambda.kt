/*
 * Callback that overwrites the wrapped custom checkout field's userInput with every string passed
 * to it.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField

class CustomFieldInputLambda(private val field: CustomCheckoutField) : (String) -> Unit {
    override operator fun invoke(data: String) {
        field.userInput = data
    }
}
