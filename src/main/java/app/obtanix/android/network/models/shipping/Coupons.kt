package app.obtanix.android.network.models.shipping

/**
 * A coupon line of an order or shipping request: code and amount.
 */
data class Coupons(
    var code: String = "",
    var amount: String = ""
)
