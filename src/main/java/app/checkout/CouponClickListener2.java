/*
 * Click listener for a coupon entry that passes the coupon's code and its list position to the
 * adapter's onCouponAction callback.
 */
package app.checkout;

import android.view.View;

import app.obtanix.android.network.models.cart.CouponsAppliedProduct;

public final class CouponClickListener2 implements View.OnClickListener {
    public final CouponAdapter this$0;
    public final CouponsAppliedProduct.CouponProperties item;
    public final int position;

    public CouponClickListener2(CouponAdapter couponsAdapter, CouponsAppliedProduct.CouponProperties couponProperties, int position) {
        this.this$0 = couponsAdapter;
        this.item = couponProperties;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CouponAdapter couponsAdapter = this.this$0;
        CouponsAppliedProduct.CouponProperties couponProperties = this.item;
        // The position is the value captured when the listener was built, not looked up at click
        // time, so it reflects the list as it stood then.
        couponsAdapter.onCouponAction.invoke(couponProperties.getCode(), Integer.valueOf(this.position));
    }
}
