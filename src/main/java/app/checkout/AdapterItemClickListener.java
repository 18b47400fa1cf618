package app.checkout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.obtanix.android.network.ApiData;

import app.dialog.AppItem;
import app.dialog.AppItemAdapter;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.e_2 adapter;
    public final int position;

    /**
     * The constructor takes the adapter, then the position, then the kind. This order differs from
     * the field order.
     */
    public AdapterItemClickListener(RecyclerView.e_2 adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.e_2 adapter = this.adapter;
        int position = this.position;
        // Kind 0 deletes a saved search from SearchListAdapter. Any other kind selects an entry in
        // AppItemAdapter.
        switch (this.kind) {
            case 0:
                SearchListAdapter searchAdapter = (SearchListAdapter) adapter;
                kf.k_2.g(searchAdapter, "this$0");
                // The entry is removed before saving, so the stored list no longer contains it.
                searchAdapter.items.remove(position);
                String type = searchAdapter.hint;
                // This branches on the hint's hash and then confirms with equals, because
                // different strings can share a hash. Hints "post", "page" and "product" each save
                // to their own store.
                int hashCode = type.hashCode();
                Context context = searchAdapter.context;
                if (hashCode != -309474065) {
                    if (hashCode != 3433103) {
                        if (hashCode == 3446944 && type.equals("post")) {
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            kf.k_2.d(ApiData.instance);
                            ApiData.savePostSearch(context, searchAdapter.items);
                            searchAdapter.c();
                            return;
                        }
                    } else if (type.equals("page")) {
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        kf.k_2.d(ApiData.instance);
                        ApiData.savePageSearch(context, searchAdapter.items);
                        searchAdapter.c();
                        return;
                    }
                } else if (type.equals("product")) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    kf.k_2.d(ApiData.instance);
                    ApiData.saveProductSearch(context, searchAdapter.items);
                    searchAdapter.c();
                    return;
                }
                // Any other hint, including an unmatched hash, is saved as a custom search.
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                kf.k_2.d(ApiData.instance);
                ApiData.saveCustomSearch(context, searchAdapter.items);
                searchAdapter.c();
                return;
            default:
                AppItemAdapter itemAdapter = (AppItemAdapter) adapter;
                kf.k_2.g(itemAdapter, "this$0");
                AppItem dialogItem = (AppItem) itemAdapter.h(position);
                // When no item is found at the position, the click is ignored.
                if (dialogItem != null) {
                    itemAdapter.onItemSelected.invoke(dialogItem);
                    return;
                }
                return;
        }
    }
}
