package app.product;

import android.app.AlertDialog;
import android.view.View;

import app.obtanix.android.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;

public final class MultiSelectConfirmListener implements View.OnClickListener {
    public final ArrayList items;
    public final jf.l_2 callback;
    public final AlertDialog dialog;

    public MultiSelectConfirmListener(ArrayList items, MultiSelectInputCallback callback, AlertDialog dialog) {
        this.items = items;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int defaultCode = CheckoutFieldsFragment.DEFAULT_CODE;
        Iterable items = this.items;
        kf.k_2.g(items, "$array");
        jf.l_2 callback = this.callback;
        kf.k_2.g(callback, "$onDataInput");
        // Items must be MultipleOptionData or the cast fails. Only the selected ones are kept, in
        // list order, and passed on with ", " as separator before the dialog closes.
        ArrayList selected = new ArrayList<>();
        for (Object item : items) {
            if (((MultipleOptionData) item).isSelected()) {
                selected.add(item);
            }
        }
        callback.invoke(xe.v_2.v0(selected, ", ", null, null, OptionNameSelector.INSTANCE, 30));
        dialog.dismiss();
    }
}
