package app.checkout;

import android.view.View;

public final class ItemNameClickListener implements View.OnClickListener {
    public final SearchListAdapter owner;
    public final String item;

    /**
     * Passes the stored search string unchanged to the adapter's callback.
     */
    public ItemNameClickListener(SearchListAdapter owner, String item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SearchListAdapter adapter = this.owner;
        kf.k_2.g(adapter, "this$0");
        String item = this.item;
        kf.k_2.g(item, "$item");
        adapter.onSearchSelected.invoke(item);
    }
}
