/*
 * Copies the amount and code of every free-shipping element in the observed list into the shared
 * coupons list, appending without clearing, so repeated emissions add duplicates.
 */
package app.product

import androidx.lifecycle.Observer
import app.obtanix.android.network.models.cart.CouponModelElement
import app.obtanix.android.network.models.shipping.Coupons

class FreeShippingCouponCollector(private val coupons: ArrayList<Coupons>) : Observer<Any?> {

        override fun onChanged(p0: Any?) {
            val data = p0 as ArrayList<CouponModelElement>
            for (i in data.indices) {
                // The non-null assertions throw when free_shipping, amount or code is null.
                if (data[i].free_shipping!!) {
                    val coupon = Coupons()
                    coupon.amount = data[i].amount!!
                    coupon.code = data[i].code!!
                    coupons.add(coupon)
                }
            }
        }
    }
