package app.product;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final jf.l_2 callback;

    public ItemClickListener(jf.l_2 onDataInput) {
        this.callback = onDataInput;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int defaultZero = CheckoutFieldEditorFragment.DEFAULT_ZERO;
        jf.l_2 callback = this.callback;
        kf.k_2.g(callback, "$onDataInput");
        // The callback gets the selected adapter item as text through its toString.
        callback.invoke(parent.getItemAtPosition(position).toString());
    }
}
