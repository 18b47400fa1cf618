/*
 * Receives Play Billing SKU detail results for one product id. When the query succeeds, it starts
 * one PurchaseDetailsCoroutine for each returned SkuDetails in the orders adapter's coroutine
 * scope. Each coroutine gets the adapter, the product id and the callback, which takes a Boolean
 * and String pair. A failed result or a null list launches nothing, and this class never calls the
 * callback itself.
 */
package app.checkout;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PurchaseUpdateListener implements SkuDetailsResponseListener {
    public final Function1<? super Pair<Boolean, String>, Unit> callback;
    public final OrdersAdapter owner;
    public final String productId;

    public PurchaseUpdateListener(OrdersAdapter ordersAdapter, String id, Function1<? super Pair<Boolean, String>, Unit> orderRetryCallback) {
        this.owner = ordersAdapter;
        this.productId = id;
        this.callback = orderRetryCallback;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, java.util.List arrayList) {
        OrdersAdapter ordersAdapter = this.owner;
        String id = this.productId;
        Function1<? super Pair<Boolean, String>, Unit> purchaseDetails = this.callback;
        // On success, launch one coroutine per returned SKU
        if (billingResult.getResponseCode() == 0 && arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each launch uses the adapter's scope with an empty context and default start, so
                // the coroutines run independently and are cancelled along with that scope.
                BuildersKt.launch(ordersAdapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseDetailsCoroutine(ordersAdapter, id, purchaseDetails, (SkuDetails) it.next()));
            }
        }
    }
}
