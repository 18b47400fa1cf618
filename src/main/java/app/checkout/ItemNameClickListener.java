/*
 * Sends the stored search string to the adapter's onSearchSelected callback on click. The null
 * checks throw before the callback runs if the adapter or the string is null.
 */
package app.checkout;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemNameClickListener implements View.OnClickListener {
    public final SearchListAdapter owner;
    public final String item;

    public ItemNameClickListener(SearchListAdapter owner, String item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SearchListAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        String item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        adapter.onSearchSelected.invoke(item);
    }
}
