/*
 * List item handler that passes the text of the chosen adapter item to the onDataInput callback.
 */
package app.product;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final kotlin.jvm.functions.Function1 callback;

    public ItemClickListener(kotlin.jvm.functions.Function1 onDataInput) {
        this.callback = onDataInput;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onDataInput");
        // The callback receives the item's toString; picking an entry whose text is "Blue" invokes
        // it with "Blue".
        callback.invoke(parent.getItemAtPosition(position).toString());
    }
}
