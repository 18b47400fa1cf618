/*
 * Radio-group listener that maps the checked button to the item at the same position in list and
 * passes that item to onDataInput.
 */
package app.product;

import android.view.View;
import android.widget.RadioGroup;

import java.util.List;

public final class RadioSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final kotlin.jvm.functions.Function1 onDataInput;
    public final List list;

    public RadioSelectListener(List list, kotlin.jvm.functions.Function1 onDataInput) {
        this.onDataInput = onDataInput;
        this.list = list;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        kotlin.jvm.functions.Function1 onDataInput = this.onDataInput;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
        List list = this.list;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$list");
        View checkedView = radioGroup.findViewById(i);
        // Uses the button's child index within the group, so list must follow the order of the
        // group's children. For example, checking the third child passes list.get(2).
        int index = radioGroup.indexOfChild(checkedView);
        onDataInput.invoke(list.get(index));
    }
}
