package app.obtanix.android.network.models.checkoutFields

/**
 * The store's checkout form: billing, shipping and additional fields in server order. A null list
 * means the section is absent (its views are hidden); an empty one keeps the section.
 */
data class CheckoutFieldData(
    val checkout_billing_fields: List<CustomCheckoutField>? = null,
    val checkout_shipping_fields: List<CustomCheckoutField>? = null,
    val checkout_additional_fields: List<CustomCheckoutField>? = null
)
