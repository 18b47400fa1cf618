package app.product

import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField
import kotlin.jvm.internal.Lambda

/** Stores the typed value as the user input of [field]. */
class CheckoutFieldInputListener(
    val field: CustomCheckoutField,
) : Lambda<Unit>(1), Function1<String?, Unit> {

    /**
     * A null value is stored unchanged, replacing any earlier input.
     */
    override fun invoke(newValue: String?) {
        field.userInput = newValue
    }
}
