package app.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import app.obtanix.android.network.models.cart.CouponModelElement
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors

class CouponListAdapter(
    private val context: Context,
    private val coupons: List<CouponModelElement>,
    val onCouponAction: (CouponModelElement, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each findViewById result goes into a non-null property, so a missing id throws while the
     * holder is being built.
     */
    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val freeShippingText: TextView = view.findViewById(R.id.tv_free_shipping)
        val removeIcon: ImageView = view.findViewById(R.id.iv_cross)
        val applyCouponLayout: RelativeLayout = view.findViewById(R.id.rv_apply_coupon)
        val nextIcon: ImageView = view.findViewById(R.id.iv_ic_next)
        val codeText: TextView = view.findViewById(R.id.tv_coupon_code)
    }

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only returns CouponViewHolder instances.
        val viewHolder = holder as CouponViewHolder
        val couponData = coupons[position]

        viewHolder.nextIcon.setOnClickListener(CouponClickListener(this, couponData))

        // A null free_shipping throws NullPointerException here.
        if (couponData.free_shipping!!) {
            viewHolder.freeShippingText.visibility = android.view.View.VISIBLE
        } else {
            viewHolder.freeShippingText.visibility = android.view.View.GONE
        }

        viewHolder.removeIcon.setOnClickListener(CartQuantityClickListener(0, this, couponData))

        viewHolder.codeText.text = couponData.code
        // CouponClickListener calls onCouponAction(couponData, false).
        viewHolder.applyCouponLayout.setOnClickListener(CouponClickListener(this, couponData))

        // The dark theme uses the dark card background, and every other theme uses the light one.
        val backgroundRes = if (androidx.activity.ThemeHelper.themeMode == AppTheme.ThemeMode.DARK) {
            R.drawable.cart_products_background_dark
        } else {
            R.drawable.cart_products_background
        }
        val freeShippingColor = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.grey26)
        val iconColor = ThemeColors.pickByTheme(ThemeColors.grey82, ThemeColors.grey176)
        val codeColor = ThemeColors.getPlaceholderTextColor()

        LanguageUtils.translate(context.getString(R.string.free_shipping), NameTextSetter(viewHolder))

        viewHolder.applyCouponLayout.setBackgroundResource(backgroundRes)
        viewHolder.freeShippingText.setTextColor(freeShippingColor.toArgb())
        viewHolder.nextIcon.setColorFilter(iconColor.toArgb())
        viewHolder.removeIcon.setColorFilter(iconColor.toArgb())
        viewHolder.codeText.setTextColor(codeColor.toArgb())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.applied_coupon_list_background,
            parent,
            false
        )
        return CouponViewHolder(itemView)
    }
}
