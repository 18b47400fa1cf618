/*
 * Routes clicks for three kinds of controls, chosen by kind. Kind 0 reports an order from
 * OrdersAdapter to onPurchaseResult with false and the adapter's isProcessing value. Kind 1 parses
 * the cart total shown in CartFragment, puts it in a Bundle under "total_price" and opens a new
 * ApplyCouponFragment with it. Any other kind gives haptic feedback and forwards a MenuItem2 to
 * the MenuAdapter's itemClickCallback.
 */
package app.checkout;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.databinding.DetailBinding;
import app.obtanix.android.network.models.defaultData.DefaultData;
import app.obtanix.android.network.models.order.CreateOrderResponse;
import app.obtanix.android.network.models.settings.SettingsData;
import app.product.ApplyCouponFragment;
import app.product.CartFragment;

import app.menumodels.MenuItem2;

import app.sidemenu.ItemClickCallback;
import app.sidemenu.MenuAdapter;

import q6.AppUtils;

public final class OrderActionClickListener implements View.OnClickListener {
    /**
     * Values 0 and 1 pick their own paths, and every other value takes the menu path. owner and
     * item must match the casts for the chosen kind.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    public OrderActionClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OrdersAdapter ordersAdapter = (OrdersAdapter) this.owner;
                CreateOrderResponse orderResponse = (CreateOrderResponse) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ordersAdapter, "this$0");
                // isProcessing is read at click time, not at construction.
                ordersAdapter.onPurchaseResult.invoke(orderResponse, Boolean.FALSE, ordersAdapter.isProcessing);

                return;
            case 1:
                CartFragment cartFragment = (CartFragment) this.owner;
                SettingsData settingsData = (SettingsData) this.item;
                Intrinsics.checkNotNullParameter(cartFragment, "this$0");

                Fragment applyCouponFragment = new ApplyCouponFragment();
                Bundle bundle = new Bundle();

                AppUtils appUtils = AppUtils.INSTANCE;

                String priceText = cartFragment.getBinding().tvTotalAmount.getText().toString();
                DefaultData defaultData = cartFragment.defaultData;
                // defaultData is a late-initialised property. Reading it before it is set throws
                // UninitializedPropertyAccessException, so the coupon screen is never opened
                // without a currency symbol.
                if (defaultData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }

                // The currency symbol is held as HTML, so it is turned into plain text first.
                // parsePrice then uses it, together with the settings, to read the displayed
                // total.
                double parsedPrice = AppUtils.parsePrice(priceText, settingsData, android.text.Html.fromHtml(defaultData.getCurrency_symbol(), 63).toString());

                // Set the Bundle on the Fragment
                bundle.putDouble("total_price", parsedPrice);
                applyCouponFragment.setArguments(bundle);
                // Navigate to the Fragment
                cartFragment.showFragment(applyCouponFragment);
                return;
            default:
                MenuAdapter menuAdapter = (MenuAdapter) this.owner;
                MenuItem2 menuItem = (MenuItem2) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "$item");
                // Any exception from the feedback or the callback is printed and swallowed, and a
                // null callback makes the click do nothing.
                try {
                    view.performHapticFeedback(0);
                    ItemClickCallback itemClickCallback = menuAdapter.itemClickCallback;
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClick(menuItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
