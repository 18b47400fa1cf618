/*
 * Dialog button handler that dismisses the ProfileFragment's stored mDialog, whichever button
 * index was pressed.
 */
package app.product;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final ProfileFragment owner;

    public DismissClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultIndex = ProfileFragment.DEFAULT_INDEX;
        ProfileFragment owner = this.owner;
        kf.k_2.g(owner, "this$0");
        // mDialog must be assigned before any click arrives; when it is null the handler throws
        // instead of dismissing.
        Dialog dialog = owner.mDialog;
        if (dialog == null) {
            kf.k_2.n("mDialog");
            throw null;
        }
        dialog.dismiss();
    }
}
