/*
 * Translation callback for a coupon row. It sets the translated label and the coupon code as
 * two-coloured HTML, so label "Coupon" and code SAVE10 show as "Coupon: SAVE10".
 */
package app.checkout

import android.text.Html
import app.obtanix.android.network.models.cart.CouponsAppliedProduct

class CouponTextUpdater(
    private val holder: CouponAdapter.CouponTextHolder,
    private val properties: CouponsAppliedProduct.CouponProperties
) : (String) -> Unit {
    override fun invoke(result: String) {
        holder.couponText.text = Html.fromHtml(
            "<font color=#e4e4e4>$result:</font> <font color=#58d16c>${properties.code}</font>",
            Html.FROM_HTML_MODE_COMPACT
        )
    }
}
