/*
 * Stores each received string as the custom checkout field's user input, replacing any earlier
 * value.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField
import kotlin.jvm.internal.Lambda

class SetCustomFieldInputAction2(
    private val customField: CustomCheckoutField
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(data: String) {
        customField.userInput = data
    }
}
