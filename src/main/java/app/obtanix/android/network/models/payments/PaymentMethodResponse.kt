package app.obtanix.android.network.models.payments

/**
 * A payment gateway of the store; only enabled ones are offered. The chosen one is kept as JSON
 * and sent with the order (id, method_title).
 */
data class PaymentMethodResponse(
    val id: String? = null,
    val title: String? = null,
    val method_title: String? = null,
    val enabled: Boolean? = null
)
