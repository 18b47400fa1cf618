/*
 * Answers a Play Billing SKU query for the wish list. A failed query or an empty result reports
 * (false, null) to the availability callback right away. Otherwise each returned SkuDetails is
 * passed to a WishListSkuMatchCoroutine, together with the product id and that callback.
 */
package app.product;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InAppSkuCallback implements com.android.billingclient.api.SkuDetailsResponseListener {

    public final WishListFragment fragment;
    public final Function1 isAvailableCallback;
    public final String id;

    public InAppSkuCallback(WishListFragment fragment, WishListSkuAvailabilityCallback isAvailable, String id) {
        this.fragment = fragment;
        this.isAvailableCallback = isAvailable;
        this.id = id;
    }

    @Override
    public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List skuDetailsList) {
        int i = WishListFragment.defaultIndex;
        WishListFragment this$0 = fragment;
        Function1 $isAvailable = isAvailableCallback;
        String $id = id;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($isAvailable, "$isAvailable");
        Intrinsics.checkNotNullParameter($id, "$id");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Response code 0 is BillingResponseCode.OK; any other code is treated the same as no
        // SKUs.
        if (billingResult.getResponseCode() == 0) {
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                $isAvailable.invoke(new Pair(Boolean.FALSE, null));
            } else {
                // The callback is not invoked directly in this branch. Each entry gets its own
                // coroutine with the id, the entry and the callback, so two entries start two
                // coroutines.
                for (SkuDetails skuDetails : (ArrayList<SkuDetails>) skuDetailsList) {
                    bi.q0_2.I(bi.b1_2.v(this$0), null, 0, new WishListSkuMatchCoroutine($id, skuDetails, $isAvailable, null), 3);
                }
            }
        } else {
            $isAvailable.invoke(new Pair(Boolean.FALSE, null));
        }
    }
}
