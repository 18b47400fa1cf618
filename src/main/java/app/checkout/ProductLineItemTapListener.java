/*
 * Forwards the line item's product id to the adapter's onNameSelected callback on click. Nothing
 * happens unless AppUtils.areReviewsEnabled accepts the settings given to the constructor.
 */
package app.checkout;

import android.view.View;

import app.obtanix.android.network.models.order.LineItem;
import app.obtanix.android.network.models.settings.SettingsData;

import q6.AppUtils;

public final class ProductLineItemTapListener implements View.OnClickListener {
    public final SettingsData settings;
    public final OrderedProductsAdapter owner;
    public final LineItem item;

    public ProductLineItemTapListener(SettingsData settings, OrderedProductsAdapter owner, LineItem item) {
        this.settings = settings;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        OrderedProductsAdapter adapter = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        LineItem item = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
        AppUtils appUtils = AppUtils.INSTANCE;
        // This test runs on every click, not once at construction, so each click uses the settings
        // object's state at that moment.
        if (appUtils.areReviewsEnabled(this.settings)) {
            adapter.onNameSelected.invoke(item.getProduct_id());
        }
    }
}
