/*
 * Handles clicks for two kinds of list rows, chosen by kind. Kind 0 deletes the tapped entry from
 * a SearchListAdapter and stores the shorter list through an ApiData.Companion save method. The
 * adapter's hint picks which save method is used, and the list is then redrawn. Any other kind
 * reads the row item from an AppItemAdapter and hands it to that adapter's onItemSelected
 * callback.
 */
package app.checkout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.obtanix.android.network.ApiData;
import kotlin.jvm.internal.Intrinsics;

import app.model.AppItem;
import app.dialog.AppItemAdapter;

public final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * 0 selects the search removal path. Any other value selects the item path, where adapter must
     * be an AppItemAdapter or the cast fails.
     */
    public final int kind;
    public final RecyclerView.Adapter<?> adapter;
    public final int position;

    public AdapterItemClickListener(RecyclerView.Adapter<?> adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.Adapter<?> adapter = this.adapter;
        int position = this.position;
        switch (this.kind) {
            case 0:
                SearchListAdapter searchAdapter = (SearchListAdapter) adapter;
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");
                // Removal happens first, so each save below stores the list without the tapped
                // entry.
                searchAdapter.items.remove(position);
                String type = searchAdapter.hint;
                // The hash test only narrows the choice; each branch still checks equals. A hint
                // with a matching hash but different text falls through to the custom save. For
                // example, "page" reaches savePageSearch, while "tags" reaches saveCustomSearch.
                int hashCode = type.hashCode();
                Context context = searchAdapter.context;
                if (hashCode != -309474065) {
                    if (hashCode != 3433103) {
                        if (hashCode == 3446944 && type.equals("post")) {
                            // Creates the shared ApiData instance on first use so the check below
                            // passes; the save itself goes through the companion.
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            Intrinsics.checkNotNull(ApiData.instance);
                            ApiData.Companion.savePostSearch(context, searchAdapter.items);
                            searchAdapter.notifyDataSetChanged();
                            return;
                        }
                    } else if (type.equals("page")) {
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        Intrinsics.checkNotNull(ApiData.instance);
                        ApiData.Companion.savePageSearch(context, searchAdapter.items);
                        searchAdapter.notifyDataSetChanged();
                        return;
                    }
                } else if (type.equals("product")) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Intrinsics.checkNotNull(ApiData.instance);
                    ApiData.Companion.saveProductSearch(context, searchAdapter.items);
                    searchAdapter.notifyDataSetChanged();
                    return;
                }
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                Intrinsics.checkNotNull(ApiData.instance);
                ApiData.Companion.saveCustomSearch(context, searchAdapter.items);
                searchAdapter.notifyDataSetChanged();
                return;
            default:
                AppItemAdapter itemAdapter = (AppItemAdapter) adapter;
                Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
                AppItem dialogItem = itemAdapter.getItem(position);
                // getItem may give null, and the click is then ignored.
                if (dialogItem != null) {
                    itemAdapter.onItemSelected.invoke(dialogItem);
                    return;
                }
                return;
        }
    }
}
