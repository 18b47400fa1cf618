/*
 * Stores each typed value, null included, as the field's userInput, replacing whatever was stored
 * before.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField
import kotlin.jvm.internal.Lambda

class CheckoutFieldInputListenerAlt(
    val field: CustomCheckoutField,
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(newValue: String?) {
        field.userInput = newValue
    }
}
