/*
 * Focus handler for a checkout date field. When the field gains focus, it opens the owner's date
 * picker with a TextInputSetter built from the field and the onDataInput callback. It also tints
 * the layout's end icon with the owner's hint colour.
 */
package app.product;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final TextInputEditText editText;
    public final kotlin.jvm.functions.Function1 callback;
    public final CheckoutFieldEditorFragment owner;
    public final TextInputLayout layout;

    public InputFocusListener(CheckoutFieldEditorFragment owner, TextInputLayout layout, TextInputEditText editText, kotlin.jvm.functions.Function1 callback) {
        this.owner = owner;
        this.layout = layout;
        this.editText = editText;
        this.callback = callback;
    }

    @Override  // android.view.View$OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        CheckoutFieldEditorFragment owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onDataInput");
        // Losing focus changes nothing, so the icon keeps the tint it received the last time the
        // field gained focus.
        if (hasFocus) {
            owner.showDatePicker(new TextInputSetter(editText, callback));
            Drawable endIconDrawable = layout.getEndIconDrawable();
            // Layouts without an end icon skip the tint step.
            if (endIconDrawable != null) {
                endIconDrawable.setTint(owner.getHintColorArgb());
            }
        }
    }
}
