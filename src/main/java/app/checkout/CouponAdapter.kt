/*
 * Fills the apply-coupon list. Each bound row shows the coupon code at once and swaps in the
 * translated description when LanguageUtils calls back. The row's cross is wired to
 * CouponClickListener2 with that row's coupon and position.
 */
package app.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.language.LanguageUtils
import app.obtanix.android.R
import app.obtanix.android.network.models.cart.CouponsAppliedProduct

/**
 * The coupons that apply to the cart on the apply-coupon screen: each row shows the coupon's
 * description and code; its cross hands the code and row position to [onCouponAction].
 */
class CouponAdapter(
    private val context: Context,
    private val coupons: List<CouponsAppliedProduct.CouponProperties>,
    @JvmField val onCouponAction: (String, Int) -> Unit
) : RecyclerView.Adapter<CouponAdapter.CouponTextHolder>() {

    /**
     * Looks up the code text and the cross once per inflated row, so each later bind reuses them.
     */
    class CouponTextHolder(view: View) : RecyclerView.ViewHolder(view) {
        val couponText: TextView = view.findViewById(R.id.tv_coupon_code)
        val removeIcon: ImageView = view.findViewById(R.id.iv_cross)
    }

    override fun getItemCount(): Int = coupons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponTextHolder =
        CouponTextHolder(LayoutInflater.from(context).inflate(R.layout.applicable_coupon_item, parent, false))

    override fun onBindViewHolder(holder: CouponTextHolder, position: Int) {
        val coupon = coupons[position]
        holder.couponText.text = coupon.code
        holder.couponText.tag = coupon
        // The translation can answer after this holder has been rebound to another coupon. The tag
        // set just above lets the callback skip a holder that now shows a different coupon.
        LanguageUtils.translate(coupon.description) { if (holder.couponText.tag === coupon) CouponTextUpdater(holder, coupon)(it) }
        holder.removeIcon.setOnClickListener(CouponClickListener2(this, coupon, position))
    }
}
