package app.checkout;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Receives SKU details for one product id. Each SKU is handed to a coroutine in the orders
 * adapter's scope, together with the retry callback.
 */
public final class PurchaseUpdateListener implements SkuDetailsResponseListener {
    public final jf.l_2 callback;
    public final OrdersAdapter owner;
    public final String productId;

    public PurchaseUpdateListener(OrdersAdapter ordersAdapter, String id, OrderRetryCallback orderRetryCallback) {
        this.owner = ordersAdapter;
        this.productId = id;
        this.callback = orderRetryCallback;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, java.util.List arrayList) {
        OrdersAdapter ordersAdapter = this.owner;
        String id = this.productId;
        jf.l_2 purchaseDetails = this.callback;
        // On success, launch one coroutine per returned SKU
        if (billingResult.getResponseCode() == 0 && arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                bi.q0_2.I(ordersAdapter.scope, null, 0, new PurchaseDetailsCoroutine(ordersAdapter, id, purchaseDetails, (SkuDetails) it.next(), null), 3);
            }
        }
    }
}
