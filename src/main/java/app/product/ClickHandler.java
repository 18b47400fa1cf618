/*
 * Click handler for checkout fields whose constructor fixes its behaviour. The constructor taking
 * a fragment and a text input sets type 0, which opens the fragment's date picker wired through a
 * TextInputSyncer to that input and the callback. The constructor taking a list and a dialog sets
 * type 1, which joins the selected options into one string, passes it to onDataInput and dismisses
 * the dialog. The data and dialogOrInput fields hold different types in each case and are cast in
 * onClick.
 */
package app.product;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import app.obtanix.android.network.models.checkoutFields.MultipleOptionData;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final kotlin.jvm.functions.Function1 onDataInput;
    /**
     * Holds the TextInputEditText for type 0 or the AlertDialog for type 1; both implement
     * KeyEvent.Callback, so one field can hold either.
     */
    public final KeyEvent.Callback dialogOrInput;

    public ClickHandler(ArrayList data, kotlin.jvm.functions.Function1 onDataInput, AlertDialog dialogOrInput) {
        type = 1;
        this.data = data;
        this.onDataInput = onDataInput;
        this.dialogOrInput = dialogOrInput;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        kotlin.jvm.functions.Function1 onDataInput = this.onDataInput;
        KeyEvent.Callback dialogOrInput = this.dialogOrInput;
        Object data = this.data;
        switch (type) {
            case 0: {
                CheckoutFieldsFragment checkoutFieldsFragment = (CheckoutFieldsFragment) data;
                TextInputEditText textInputEditText = (TextInputEditText) dialogOrInput;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkoutFieldsFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
                checkoutFieldsFragment.showDatePicker(new TextInputSyncer(textInputEditText, onDataInput));
                return;
            }
            default: {
                ArrayList arrayList = (ArrayList) data;
                AlertDialog alertDialog = (AlertDialog) dialogOrInput;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "$array");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDataInput, "$onDataInput");
                // Keeps the options whose isSelected() is true, in list order. With none selected,
                // the joined string is empty.
                ArrayList selected = new ArrayList<>();
                for (Object option : arrayList) {
                    if (((MultipleOptionData) option).isSelected()) {
                        selected.add(option);
                    }
                }
                // Joins with ", " and no prefix or postfix; the limit of -1 means no truncation,
                // so "..." never appears. Each item is turned to text by
                // MultipleOptionNameSelector, so if it yields Red and Blue the result is "Red,
                // Blue".
                onDataInput.invoke(kotlin.collections.CollectionsKt.joinToString(selected, ", ", "", "", -1, "...", MultipleOptionNameSelector.INSTANCE));
                // The dialog is dismissed only after the callback returns, so an exception from
                // the callback leaves it open.
                alertDialog.dismiss();
                return;
            }
        }
    }

    public ClickHandler(CheckoutFieldsFragment data, TextInputEditText dialogOrInput, kotlin.jvm.functions.Function1 onDataInput) {
        type = 0;
        this.data = data;
        this.dialogOrInput = dialogOrInput;
        this.onDataInput = onDataInput;
    }
}
