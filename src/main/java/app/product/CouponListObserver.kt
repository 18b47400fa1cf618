package app.product

import androidx.lifecycle.Observer
import app.obtanix.android.network.models.cart.CouponModelElement
import app.obtanix.android.network.models.shipping.Coupons

/**
 * Copies the coupons applied in the cart into [coupons] as the order's coupon lines (code and
 * amount) when checkout starts.
 */
class CouponListObserver(private val coupons: ArrayList<Coupons>) : Observer<ArrayList<CouponModelElement>> {
    override fun onChanged(value: ArrayList<CouponModelElement>) {
        value.forEach { coupons.add(Coupons(it.code.orEmpty(), it.amount.orEmpty())) }
    }
}
