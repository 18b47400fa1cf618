/*
 * Focus listener that opens the fragment's date picker whenever the text field gains focus. The
 * picker gets a DateFieldSyncer built from the field and the onDataInput callback.
 */
package app.product;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final CheckoutFieldsFragment fragment;
    public final TextInputEditText editText;
    public final jf.l_2 onDataInput;

    public FocusChangeListener(CheckoutFieldsFragment fragment, TextInputEditText editText, DateFieldInput onDataInput) {
        this.fragment = fragment;
        this.editText = editText;
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        CheckoutFieldsFragment fragment = this.fragment;
        kf.k_2.g(fragment, "this$0");
        jf.l_2 onDataInput = this.onDataInput;
        kf.k_2.g(onDataInput, "$onDataInput");
        // Losing focus does nothing. Each new gain of focus opens another picker.
        if (z) {
            fragment.showDatePicker(new DateFieldSyncer(editText, onDataInput));
        }
    }
}
