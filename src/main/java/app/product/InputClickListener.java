/*
 * Click handler for a checkout date field. Each click asks the owning CheckoutFieldEditorFragment
 * to show its date picker, passing a TextInputSetter built from this text field and the
 * onDataInput callback.
 */
package app.product;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class InputClickListener implements View.OnClickListener {
    public final TextInputEditText editText;
    public final kotlin.jvm.functions.Function1 callback;
    public final CheckoutFieldEditorFragment owner;

    public InputClickListener(CheckoutFieldEditorFragment owner, TextInputEditText editText, kotlin.jvm.functions.Function1 callback) {
        this.owner = owner;
        this.editText = editText;
        this.callback = callback;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        CheckoutFieldEditorFragment owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onDataInput");
        // A new TextInputSetter is built on every click, tying the picker's result to this field
        // and this callback.
        owner.showDatePicker(new TextInputSetter(this.editText, callback));
    }
}
