/*
 * Handles two kinds of clicks in the checkout screens, choosing the behavior from an arm number
 * fixed at construction. Arm 0 handles a pay button on an order row. It forwards the order to the
 * adapter's purchase callback, or, when the order has no payment link at all, only replays an
 * animation. Any other arm opens a searchable multi-select dialog for a checkout field: it
 * pre-selects the options named in the field's text, then binds the dialog's list, search box and
 * buttons to one shared option list. The four Object fields hold different types per arm and are
 * cast only inside onClick.
 */
package app.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obtanix.android.R;
import app.obtanix.android.network.models.checkoutFields.MultipleOptionData;
import app.obtanix.android.network.models.order.CreateOrderResponse;
import app.base.GenericAdapter;
import app.product.CheckboxItemBinder;
import app.product.CheckoutFieldEditorFragment;
import app.product.CheckoutOptionSearchListener;
import app.product.ClickHandler;
import app.product.DismissDialogListener;

import com.obvomex.baselibrary.button.AMSButtonComposeView;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for the order pay button, any other value for the
     * multi-select field popup.
     */
    public final int $armId;
    public final Object $holder;
    public final Object $this_apply;
    public final Object this$0;
    public final Object $onDataInput;

    /**
     * Arguments are stored in order and cast only on click. Arm 0 expects the order response, the
     * order view holder, the button compose view and the orders adapter. Any other arm expects the
     * field's EditText, the list of option objects, the editor fragment and the data-input
     * function. A wrong type fails with ClassCastException at click time, not here.
     */
    public ActionClickListener(Object first, Object second, Object third, Object fourth, int armId) {
        this.$armId = armId;
        this.$holder = first;
        this.$this_apply = second;
        this.this$0 = third;
        this.$onDataInput = fourth;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int armId = this.$armId;
        Object fourth = this.$onDataInput;
        Object third = this.this$0;
        Object second = this.$this_apply;
        Object first = this.$holder;
        switch (armId) {
            case 0:
                CreateOrderResponse createOrderResponse = (CreateOrderResponse) first;
                OrdersAdapter.OrderViewHolder orderViewHolder = (OrdersAdapter.OrderViewHolder) second;
                AMSButtonComposeView buttonView = (AMSButtonComposeView) third;
                OrdersAdapter ordersAdapter = (OrdersAdapter) fourth;
                String order_checkout_payment_url = createOrderResponse.getOrder_checkout_payment_url();
                // Without any payment link, replay the button's animation instead of continuing
                if (order_checkout_payment_url == null || order_checkout_payment_url.length() == 0) {
                    // When the checkout URL is null or empty but payment_url is set, control falls
                    // through and the purchase callback still runs.
                    String payment_url = createOrderResponse.getPayment_url();
                    if (payment_url == null || payment_url.length() == 0) {
                        // The animation is read from the compose button view and started on the
                        // holder's pay button.
                        Animation animation = buttonView.getAnimation();
                        orderViewHolder.getPayButton().startAnimation(animation);
                        return;
                    }
                }
                // Reached when either URL is non-empty; passes the order, TRUE and the adapter's
                // current isProcessing value.
                ordersAdapter.onPurchaseResult.invoke(createOrderResponse, Boolean.TRUE, ordersAdapter.isProcessing);
                return;
            default:
                EditText editText = (EditText) first;
                ArrayList arrayList = (ArrayList) second;
                CheckoutFieldEditorFragment checkoutFieldEditorFragment = (CheckoutFieldEditorFragment) third;
                kotlin.jvm.functions.Function1 onDataInput = (kotlin.jvm.functions.Function1) fourth;
                String input = editText.getText().toString();
                // Pre-select the options already listed (comma separated) in the field
                if (input.length() > 0) {
                    // split drops trailing empty parts and each part is trimmed, so "Red, Blue,"
                    // yields "Red" and "Blue". Names must match exactly, including case. Only the
                    // first option with a matching name is marked, and parts with no match are
                    // ignored. Flags are only ever set to true here, so options not named in the
                    // text keep whatever selected state they already had.
                    for (String part : java.util.Arrays.asList(input.split(","))) {
                        ArrayList matches = new ArrayList();
                        for (Object option : arrayList) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual(((MultipleOptionData) option).getName(), part.trim())) {
                                matches.add(option);
                            }
                        }
                        if (!matches.isEmpty()) {
                            ((MultipleOptionData) matches.get(0)).setSelected(true);
                        }
                    }
                }
                // Built before the dialog so the Done handler receives a binder for this same
                // EditText and onDataInput.
                kotlin.jvm.functions.Function1 editTextBinder = app.product.EditTextBinderKt.EditTextBinder(editText, onDataInput);
                View inflate = checkoutFieldEditorFragment.getLayoutInflater().inflate(R.layout.layout_multiselect_popup, null);
                SearchView searchView = (SearchView) inflate.findViewById(R.id.search_view);
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_options);
                Button cancelButton = (Button) inflate.findViewById(R.id.btn_cancel);
                Button doneButton = (Button) inflate.findViewById(R.id.btn_done);
                RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.multi_root);
                searchView.setIconified(false);
                EditText searchText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
                int textColor = checkoutFieldEditorFragment.getTextColorArgb();
                searchText.setTextColor(textColor);
                searchText.setHintTextColor(checkoutFieldEditorFragment.getHintColorArgb());
                int backgroundColor = checkoutFieldEditorFragment.getBackgroundColorArgb();
                relativeLayout.setBackgroundColor(backgroundColor);
                // Done uses the text color as its fill and the background color as its text, the
                // reverse of Cancel.
                doneButton.setBackgroundColor(textColor);
                doneButton.setTextColor(backgroundColor);
                cancelButton.setTextColor(textColor);
                cancelButton.setBackgroundColor(backgroundColor);
                searchView.setActivated(true);
                searchView.setQueryHint(checkoutFieldEditorFragment.getString(R.string.type_your_keyword));
                // The search view is expanded and forced out of its iconified state so the query
                // box shows at once.
                searchView.onActionViewExpanded();
                searchView.setIconified(false);
                searchView.setFocusable(false);
                searchView.requestFocusFromTouch();
                Context requireContext = checkoutFieldEditorFragment.requireContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext);
                builder.setView(inflate);
                // Cancelable, so back or an outside tap closes the dialog without going through
                // either button.
                builder.setCancelable(true);
                AlertDialog create = builder.create();
                create.show();
                // The adapter, checkbox binder, search listener and Done handler all receive the
                // same arrayList instance, so selection changes made through any of them,
                // including the pre-selection above, are visible to the others.
                GenericAdapter genericAdapter = new GenericAdapter(R.layout.layout_item_checkbox, arrayList, false, new CheckboxItemBinder(checkoutFieldEditorFragment, arrayList));
                Context layoutContext = checkoutFieldEditorFragment.requireContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(layoutContext, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(genericAdapter);
                searchView.setOnQueryTextListener(new CheckoutOptionSearchListener(recyclerView, arrayList, genericAdapter));
                // Cancel gets a DismissDialogListener on the shown dialog with arm 1; Done gets
                // the list, the EditText binder and the dialog.
                cancelButton.setOnClickListener(new DismissDialogListener(create, 1));
                doneButton.setOnClickListener(new ClickHandler(arrayList, editTextBinder, create));
                return;
        }
    }
}
