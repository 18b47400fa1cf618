/*
 * Answers a Play Billing SKU query for the home screen. A failure or an empty result reports
 * (false, null) to the availability callback. Otherwise each SkuDetails entry goes to a
 * SkuMatchCoroutine2 together with the product id and the callback. Each of these is run directly
 * inside this callback rather than launched in a coroutine scope.
 */
package app.product;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SkuDetailsCallback2 implements com.android.billingclient.api.SkuDetailsResponseListener {
    public final HomeFragment fragment;
    public final Function1 isAvailableCallback;
    public final String id;

    public SkuDetailsCallback2(HomeFragment fragment, String id, HomeSkuAvailabilityCallback isAvailableCallback) {
        this.fragment = fragment;
        this.isAvailableCallback = isAvailableCallback;
        this.id = id;
    }

    @Override
    public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List skuDetailsList) {
        int i = HomeFragment.NO_FLAG;
        HomeFragment this$0 = fragment;
        Function1 $isAvailable = isAvailableCallback;
        String $id = id;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($isAvailable, "$isAvailable");
        Intrinsics.checkNotNullParameter($id, "$id");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Code 0 is BillingResponseCode.OK; every other code is reported as unavailable, just like
        // an empty list.
        if (billingResult.getResponseCode() == 0) {
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                $isAvailable.invoke(new Pair(Boolean.FALSE, null));
            } else {
                // One SkuMatchCoroutine2 is run for every details entry, so the callback is
                // left to those runs and is not invoked directly here.
                for (SkuDetails details : (ArrayList<SkuDetails>) skuDetailsList) {
                    // run() is a plain call here, so the entries are handled one after another in
                    // list order before this method returns.
                    new SkuMatchCoroutine2($id, details, $isAvailable).run();
                }
            }
        } else {
            $isAvailable.invoke(new Pair(Boolean.FALSE, null));
        }
    }
}
