/*
 * Checked-change listener that, for type 0, passes the new checked state to the onDataInput
 * callback as the text "true" or "false".
 */
package app.product;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public CheckedChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int type = this.type;
        Object target = this.target;
        // The switch has only case 0, so a listener built with any other type ignores every event.
        switch (type) {
            case 0: {
                kotlin.jvm.functions.Function1 onDataInput = (kotlin.jvm.functions.Function1) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
                onDataInput.invoke(String.valueOf(z));
                return;
            }
        }
    }
}
