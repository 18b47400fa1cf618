/*
 * Reacts to a coupon removal result in the cart. On success it drops the coupon from
 * couponViewModel. It then refreshes the applied list, or returns to the apply-coupon card when no
 * coupons remain. Finally it recomputes the discount label from the remaining coupons and updates
 * the totals. On failure it clicks cvApplyCoupon.
 */
package app.product

import android.text.Html
import android.view.View
import app.obtanix.android.network.models.cart.CouponModelElement
import q6.AppUtils

class CouponRemovedHandler(
    private val cartFragment: CartFragment
) : (CouponModelElement, Boolean) -> Unit {
    override fun invoke(coupon: CouponModelElement, isRemoved: Boolean) {
        if (isRemoved) {
            cartFragment.couponViewModel.coupons.remove(coupon)
            if (cartFragment.couponViewModel.coupons.size > 0) {
                cartFragment.appliedAdapter.notifyDataSetChanged()
            } else {
                cartFragment.binding.ivCouponDiscount.performClick()
                cartFragment.binding.rvAppliedCoupons.visibility = View.GONE
                cartFragment.binding.cvApplyCoupon.visibility = View.VISIBLE
            }
            // Sums the remaining coupon amounts. With coupons of 5 and 2.5 the label shows the
            // formatted 7.5 with a leading minus; an empty list gives 0.0.
            var totalIndividualCoupons = 0.0
            for (coupon in cartFragment.couponViewModel.coupons) {
                totalIndividualCoupons += coupon.amount?.toDouble()!!
            }
            cartFragment.binding.tvCouponDiscountAmount.text = Html.fromHtml(
                "-" + AppUtils.formatCurrency(
                    totalIndividualCoupons.toString(),
                    cartFragment.settings,
                    Html.fromHtml(
                        cartFragment.defaultData.currency_symbol ?: "",
                        Html.FROM_HTML_MODE_COMPACT
                    ).toString()
                ),
                Html.FROM_HTML_MODE_COMPACT
            )
            // Totals are recalculated only after the coupon list and the label are both updated.
            cartFragment.updateTotals()
        } else {
            cartFragment.binding.cvApplyCoupon.performClick()
        }
    }
}
