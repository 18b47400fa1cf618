/*
 * Reports a click on a coupon row by calling the adapter's onCouponAction with the coupon and
 * false. The null checks throw before the callback if the adapter or the coupon is null.
 */
package app.checkout;

import android.view.View;

import app.obtanix.android.network.models.cart.CouponModelElement;

public final class CouponClickListener implements View.OnClickListener {
    public final CouponListAdapter owner;
    public final CouponModelElement item;

    public CouponClickListener(CouponListAdapter owner, CouponModelElement item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CouponListAdapter adapter = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        CouponModelElement item = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
        adapter.onCouponAction.invoke(item, Boolean.FALSE);
    }
}
