package app.product;

import android.view.View;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Matches the checked button to list by its child position, so list order must follow the group's
 * child order.
 */
public final class RadioSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final jf.l_2 onDataInput;
    public final List list;

    public RadioSelectListener(List list, RadioOptionInput onDataInput) {
        this.onDataInput = onDataInput;
        this.list = list;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        jf.l_2 onDataInput = this.onDataInput;
        kf.k_2.g(onDataInput, "$onDataInput");
        List list = this.list;
        kf.k_2.g(list, "$list");
        View checkedView = radioGroup.findViewById(i);
        int index = radioGroup.indexOfChild(checkedView);
        // The list entry at that position is passed on, not the button's id or text.
        onDataInput.invoke(list.get(index));
    }
}
