/*
 * Click listener that opens a searchable multi-select dialog for a checkout field. It first
 * rebuilds the selection flags of the shared option list from the comma-separated text in the
 * input. It then inflates the popup, shows it as an AlertDialog and binds the same list to a
 * checkbox adapter. The renderer, the search listener and the done button all receive that one
 * list object, and the done button also gets the dialog and a SetTextAndNotify wrapping the input
 * and onDataInput.
 */
package app.product;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.GenericAdapter;
import app.obtanix.android.R;
import app.obtanix.android.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiSelectPopupClickListener implements View.OnClickListener {
    public final EditText searchInput;
    public final ArrayList list;
    public final CheckoutFieldsFragment fragment;
    public final kotlin.jvm.functions.Function1 onDataInput;

    public MultiSelectPopupClickListener(EditText searchInput, ArrayList list, CheckoutFieldsFragment fragment, kotlin.jvm.functions.Function1 onDataInput) {
        this.searchInput = searchInput;
        this.list = list;
        this.fragment = fragment;
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onClick(View view) {
        ArrayList list = this.list;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$mainList");
        CheckoutFieldsFragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.functions.Function1 onDataInput = this.onDataInput;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        EditText editText = searchInput;
        // The current input text is the source of the preselection, e.g. "Red, Blue".
        String obj = editText.getText().toString();
        // The flags are changed in place on the shared list, so every other holder of this list
        // sees the reset.
        for (Object option : list) {
            ((MultipleOptionData) option).setSelected(false);
        }
        // With empty text no option is marked, and the dialog opens with nothing selected.
        if (obj.length() > 0) {
            // Splits on commas and trims each piece before comparing it with getName() using
            // case-sensitive equality. For example, "Red, Blue" matches options named Red and
            // Blue, but not red. A piece that matches no option changes nothing.
            for (String str : java.util.Arrays.asList(obj.split(","))) {
                ArrayList arrayList = new ArrayList<>();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object option = it.next();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((MultipleOptionData) option).getName(), str.trim())) {
                        arrayList.add(option);
                    }
                }
                // Among the options with a matching name, only the one that xe.v_2.p0 picks is
                // marked. All options are cleared first, so options dropped from the text end up
                // unselected.
                if (!arrayList.isEmpty()) {
                    ((MultipleOptionData) arrayList.get(0)).setSelected(true);
                }
            }
        }
        // Built here and handed only to the done button's listener below.
        SetTextAndNotify setTextAndNotify = new SetTextAndNotify(editText, onDataInput);
        View inflate = fragment.getLayoutInflater().inflate(R.layout.layout_multiselect_popup, null);
        SearchView searchView = (SearchView) inflate.findViewById(R.id.search_view);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_options);
        Button button = (Button) inflate.findViewById(R.id.btn_cancel);
        Button button2 = (Button) inflate.findViewById(R.id.btn_done);
        // These calls expand the search view with its hint showing, rather than collapsing it to
        // an icon.
        searchView.setActivated(true);
        searchView.setQueryHint(fragment.getString(R.string.type_your_keyword));
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.setFocusable(false);
        searchView.requestFocusFromTouch();
        Context requireContext = fragment.requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
        builder.setView(inflate);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // The dialog is shown before the adapter is attached; the list fills in once the layout
        // manager and adapter are set.
        dialog.show();
        MultipleOptionRenderer renderer = new MultipleOptionRenderer(list);
        // The adapter receives the same list object, so its rows reflect the flags set above.
        GenericAdapter adapter = new GenericAdapter<>(R.layout.layout_item_checkbox, list, false, renderer);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        recyclerView.setAdapter(adapter);
        // The query listener gets the RecyclerView, the full list and the adapter.
        searchView.setOnQueryTextListener(new MultipleOptionSearchListener(recyclerView, list, adapter));
        // Cancel uses ClickActionListener type 0 on the dialog; done receives the list, the text
        // setter and the dialog.
        button.setOnClickListener(new ClickActionListener(dialog, 0));
        button2.setOnClickListener(new MultiSelectConfirmListener(list, setTextAndNotify, dialog));
    }
}
