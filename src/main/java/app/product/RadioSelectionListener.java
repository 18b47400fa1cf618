/*
 * Maps the checked radio button back to an entry of list and passes that entry to onDataInput.
 */
package app.product;

import android.widget.RadioGroup;

import java.util.List;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final kotlin.jvm.functions.Function1 callback;
    public final List list;

    public RadioSelectionListener(List list, kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
        this.list = list;
    }

    @Override  // android.widget.RadioGroup$OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onDataInput");
        List list = this.list;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$list");
        // The entry is chosen by the checked button's child index within the group, so list order
        // must match child order; for example, checking the second child passes list.get(1).
        callback.invoke(list.get(group.indexOfChild(group.findViewById(checkedId))));
    }
}
