/*
 * Confirm handler for removing one cart item. It removes the item at position from the
 * CartFragment, shows the empty state when no items remain, and dismisses the dialog. Last of all,
 * it stores rowId as the selected coupon value.
 */
package app.product;

import android.app.AlertDialog;
import android.view.View;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class ItemActionClickListener implements View.OnClickListener {
    public final CartFragment owner;
    public final int position;
    public final AlertDialog dialog;
    public final long rowId;

    public ItemActionClickListener(CartFragment owner, int position, AlertDialog dialog, long rowId) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
        this.rowId = rowId;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        CartFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.removeCartItem(position);
        Collection items = owner.cartItems;
        // A null or empty cartItems collection after the removal triggers showEmptyState(false).
        if (items == null || items.isEmpty()) {
            owner.showEmptyState(false);
        }
        dialog.dismiss();
        // This runs last, after the dialog has been dismissed.
        owner.getCouponViewModel().getSelectedCoupon().setValue(rowId);
    }
}
