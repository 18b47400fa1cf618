package app.obtanix.android.network.models.order

import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping

/**
 * A store order as the orders API returns it (created, fetched or listed). Amounts and dates are
 * unparsed strings; payment_url and order_checkout_payment_url open the payment page of a pending
 * order.
 */
data class CreateOrderResponse(
    val id: Long = 0L,
    val status: String? = null,
    val currency_symbol: String? = null,
    val total: String? = null,
    val total_tax: String? = null,
    val shipping_total: String? = null,
    val discount_total: String? = null,
    val date_created: String? = null,
    val date_paid: String? = null,
    val customer_note: String? = null,
    val payment_method: String? = null,
    val payment_method_title: String? = null,
    val payment_url: String? = null,
    val order_checkout_payment_url: String? = null,
    val billing: Billing? = null,
    val shipping: Shipping? = null,
    val line_items: ArrayList<LineItem>? = null
)
