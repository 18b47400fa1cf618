package app.checkout;

import billing.BillingResultListener;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Receives SKU details for one product id. Each SKU is handed to a coroutine in the orders
 * adapter's scope, together with the retry callback.
 */
public final class PurchaseUpdateListener implements BillingResultListener {
    public final jf.l_2 callback;
    public final OrdersAdapter owner;
    public final String productId;

    public PurchaseUpdateListener(OrdersAdapter ordersAdapter, String id, OrderRetryCallback orderRetryCallback) {
        this.owner = ordersAdapter;
        this.productId = id;
        this.callback = orderRetryCallback;
    }

    @Override
    public final void onPurchasesUpdated(c_2 billingResult, ArrayList arrayList) {
        OrdersAdapter ordersAdapter = this.owner;
        String id = this.productId;
        jf.l_2 purchaseDetails = this.callback;
        // On success, launch one coroutine per returned SKU
        if (billingResult.a == 0 && arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                bi.q0_2.I(ordersAdapter.scope, null, 0, new PurchaseDetailsCoroutine(ordersAdapter, id, purchaseDetails, (SkuDetails) it.next(), null), 3);
            }
        }
    }
}
