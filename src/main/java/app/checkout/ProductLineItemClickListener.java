/*
 * On click, passes the line item's product id to the adapter's onNameSelected callback. This
 * happens only when AppUtils.areReviewsEnabled accepts the settings captured at construction;
 * otherwise the click does nothing.
 */
package app.checkout;

import android.view.View;

import app.obtanix.android.network.models.order.LineItem;
import app.obtanix.android.network.models.settings.SettingsData;

import q6.AppUtils;

public final class ProductLineItemClickListener implements View.OnClickListener {
    public final SettingsData settings;
    public final OrderedProductsAdapter owner;
    public final LineItem item;

    public ProductLineItemClickListener(SettingsData settings, OrderedProductsAdapter owner, LineItem item) {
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
        // The settings are checked on every click, so the result follows whatever state that
        // settings object holds at the time of the click.
        if (appUtils.areReviewsEnabled(this.settings)) {
            adapter.onNameSelected.invoke(item.getProduct_id());
        }
    }
}
