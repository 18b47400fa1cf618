/*
 * Forwards a switch or checkbox toggle to a text-input callback by turning the checked state into
 * the string "true" or "false".
 */
package app.product;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanValueListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1 callback;

    public BooleanValueListener(CheckoutFieldInputHandlerTwo onDataInput) {
        this.callback = onDataInput;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Function1 $onDataInput = callback;
        Intrinsics.checkNotNullParameter($onDataInput, "$onDataInput");
        // String.valueOf turns the boolean into text, so unchecking the box sends "false".
        $onDataInput.invoke(String.valueOf(isChecked));
    }
}
