/*
 * Confirm handler for a multi-select dialog. It collects the options marked selected, passes them
 * to onDataInput as one comma-separated string, and then closes the dialog.
 */
package app.product;

import android.app.AlertDialog;
import android.view.View;

import app.obtanix.android.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;

public final class MultiSelectConfirmListener implements View.OnClickListener {
    public final ArrayList items;
    public final kotlin.jvm.functions.Function1 callback;
    public final AlertDialog dialog;

    public MultiSelectConfirmListener(ArrayList items, kotlin.jvm.functions.Function1 callback, AlertDialog dialog) {
        this.items = items;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        Iterable items = this.items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "$array");
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onDataInput");
        // Selected options keep their order in items; every element must be a MultipleOptionData
        // or the cast fails.
        ArrayList selected = new ArrayList<>();
        for (Object item : items) {
            if (((MultipleOptionData) item).isSelected()) {
                selected.add(item);
            }
        }
        // The join uses ", " as separator, no prefix or postfix and limit -1, so nothing is
        // truncated, with OptionNameSelector supplying each option's text. Selecting options whose
        // texts are A and B yields "A, B", and selecting none yields an empty string.
        callback.invoke(kotlin.collections.CollectionsKt.joinToString(selected, ", ", "", "", -1, "...", OptionNameSelector.INSTANCE));
        dialog.dismiss();
    }
}
