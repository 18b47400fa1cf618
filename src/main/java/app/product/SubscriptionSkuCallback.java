/*
 * Answers a Play Billing SKU query for the product list screen. A failed query or no SKUs reports
 * (false, null) to the availability callback at once. Otherwise one SkuMatchCoroutine3 per
 * returned entry is launched in the fragment's lifecycle scope, with the product id and the
 * callback.
 */
package app.product;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionSkuCallback implements com.android.billingclient.api.SkuDetailsResponseListener {

    public final ProductListComposeFragment fragment;
    public final Function1 isAvailableCallback;
    public final String id;

    /**
     * The CheckoutValidationLambda is kept as a Function1 and invoked with a Pair whose first
     * element is the availability flag.
     */
    public SubscriptionSkuCallback(ProductListComposeFragment fragment, CheckoutValidationLambda isAvailableCallback, String id) {
        this.fragment = fragment;
        this.isAvailableCallback = isAvailableCallback;
        this.id = id;
    }

    @Override
    public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List skuDetailsList) {
        ProductListComposeFragment this$0 = fragment;
        Function1 $isAvailable = isAvailableCallback;
        String $id = id;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($isAvailable, "$isAvailable");
        Intrinsics.checkNotNullParameter($id, "$id");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Code 0 is BillingResponseCode.OK; any other code takes the same (false, null) path as an
        // empty result.
        if (billingResult.getResponseCode() == 0) {
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                $isAvailable.invoke(new Pair(Boolean.FALSE, null));
            } else {
                for (SkuDetails skuDetails : (ArrayList<SkuDetails>) skuDetailsList) {
                    // CoroutineStart.DEFAULT schedules each coroutine at once, and they are
                    // cancelled if the fragment's lifecycle is destroyed first. The callback is
                    // not called directly on this branch.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SkuMatchCoroutine3($id, skuDetails, $isAvailable));
                }
            }
        } else {
            $isAvailable.invoke(new Pair(Boolean.FALSE, null));
        }
    }
}
