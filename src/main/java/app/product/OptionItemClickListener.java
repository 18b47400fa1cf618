/*
 * Dropdown item handler that sends the text of the picked item to the stored callback.
 */
package app.product;

import android.view.View;
import android.widget.AdapterView;

public final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    public final jf.l_2 callback;

    public OptionItemClickListener(DropDownInputCallback callback) {
        this.callback = callback;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        jf.l_2 callback = this.callback;
        kf.k_2.g(callback, "$onDataInput");
        // Selecting position 2 in a list holding One, Two and Three passes "Three".
        callback.invoke(parent.getItemAtPosition(position).toString());
    }
}
