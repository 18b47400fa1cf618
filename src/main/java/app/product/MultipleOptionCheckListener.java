/*
 * Keeps a list of multiple-choice options in step with a checkbox: on each toggle, the option
 * whose name equals the box's label gets the new selected state.
 */
package app.product;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.obtanix.android.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class MultipleOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ArrayList<MultipleOptionData> items;
    public final CheckBox checkBox;

    public MultipleOptionCheckListener(ArrayList<MultipleOptionData> items, CheckBox checkBox) {
        this.items = items;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean b) {
        ArrayList<MultipleOptionData> $array = items;
        CheckBox cb = checkBox;
        Intrinsics.checkNotNullParameter($array, "$array");
        for (MultipleOptionData item : $array) {
            Object name = item.getName();
            // A null name is compared as "", and the label is converted with toString. Only the
            // first matching option changes, even when names repeat.
            if (Intrinsics.areEqual(name != null ? name : "", cb.getText().toString())) {
                item.setSelected(b);
                return;
            }
        }
        // Reached only when no name matches, which includes an empty list.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
