package app.obtanix.android.network.models.cart

import app.obtanix.android.network.models.asyncDashboard.Value

/**
 * A cart product while coupons are worked out: its line price (basePrice), the coupons that apply
 * to it and the price after them (0.0 until one is worked out).
 */
data class CouponsAppliedProduct(
    val product: Value,
    val quantity: Int,
    val basePrice: Double,
    val usesListPrice: Boolean
) {
    val coupons: ArrayList<CouponProperties> = ArrayList()
    var discountedPrice: Double = 0.0

    val onSale: Boolean
        get() = product.on_sale

    /** Adds the coupon unless one with this code already applies. */
    fun addCoupons(code: String, type: String, amount: String, description: String) {
        if (coupons.none { it.code == code }) {
            coupons.add(CouponProperties(code, type, amount, description))
        }
    }

    fun removeCoupons(code: String) {
        coupons.removeAll { it.code == code }
    }

    fun removeAllCoupons() {
        coupons.clear()
    }

    /** A coupon applied to the product; amount is rewritten with the saving worked out. */
    data class CouponProperties(
        val code: String,
        val type: String,
        var amount: String,
        val description: String
    )
}
