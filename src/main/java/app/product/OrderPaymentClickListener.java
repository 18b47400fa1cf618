/*
 * Click listener for an order's pay button. It takes the payment address from the order,
 * preferring the checkout payment URL over the plain payment URL. It then opens an
 * OrderPaymentFragment whose arguments carry that address, a from_my_order flag and the order id
 * as text. When neither address is present it only starts the button's animation on the binding's
 * rl view.
 */
package app.product;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.obtanix.android.network.models.order.CreateOrderResponse;

import com.obvomex.baselibrary.button.AMSButtonComposeView;

public final class OrderPaymentClickListener implements View.OnClickListener {
    public final CreateOrderResponse item;
    public final OrderDetailsFragment fragment;
    public final AMSButtonComposeView button;

    public OrderPaymentClickListener(CreateOrderResponse item, OrderDetailsFragment fragment, AMSButtonComposeView button) {
        this.item = item;
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        CreateOrderResponse item = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
        OrderDetailsFragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        AMSButtonComposeView amsButtonComposeView = button;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amsButtonComposeView, "$this_apply");
        String order_checkout_payment_url = item.getOrder_checkout_payment_url();
        boolean z = false;
        // Null and empty count alike. It returns early only when both addresses are null or empty.
        if (order_checkout_payment_url == null || order_checkout_payment_url.length() == 0) {
            String payment_url = item.getPayment_url();
            if (payment_url == null || payment_url.length() == 0) {
                fragment.getBinding().rl.startAnimation(amsButtonComposeView.getAnimation());
                return;
            }
        }
        Fragment orderPaymentFragment = new OrderPaymentFragment();
        Bundle bundle = new Bundle();
        String order_checkout_payment_url2 = item.getOrder_checkout_payment_url();
        // z is true when the checkout URL is missing, which selects payment_url below. For
        // example, a checkout URL of "" with a payment URL set sends the payment URL.
        if (order_checkout_payment_url2 == null || order_checkout_payment_url2.length() == 0) {
            z = true;
        }
        if (!z) {
            bundle.putString("payment_url", item.getOrder_checkout_payment_url());
            // from_my_order is set to true on both branches; only the URL differs.
            bundle.putBoolean("from_my_order", true);
        } else {
            bundle.putString("payment_url", item.getPayment_url());
            bundle.putBoolean("from_my_order", true);
        }
        // The payment page's order polling asks for this order, as the list's pay hands it on.
        bundle.putString("order_id", String.valueOf(item.getId()));
        // The arguments must be attached before the fragment is handed to showFragment.
        orderPaymentFragment.setArguments(bundle);
        fragment.showFragment(orderPaymentFragment);
    }
}
