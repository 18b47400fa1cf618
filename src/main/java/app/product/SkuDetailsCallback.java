/*
 * Billing callback that reports to isAvailableCallback whether the product id is available, as a
 * Pair of a Boolean and details. A non-OK response, a null list and an empty list each report
 * false with null details at once. For each SkuDetails returned it launches a SkuMatchCoroutine in
 * the fragment's lifecycle scope, handing it the id, that entry and the callback.
 */
package app.product;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SkuDetailsCallback implements com.android.billingclient.api.SkuDetailsResponseListener {
    public final Function1 isAvailableCallback;
    public final ProductDetailFragment fragment;
    public final String id;

    public SkuDetailsCallback(ResultForwardLambda isAvailableCallback, ProductDetailFragment fragment, String id) {
        this.isAvailableCallback = isAvailableCallback;
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List arrayList) {
        Function1 callback = isAvailableCallback;
        Intrinsics.checkNotNullParameter(callback, "$isAvailable");
        ProductDetailFragment attributeFragment = fragment;
        Intrinsics.checkNotNullParameter(attributeFragment, "this$0");
        String str = id;
        Intrinsics.checkNotNullParameter(str, "$id");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Response code 0 is the billing library's OK code; any other code reports unavailable.
        if (billingResult.getResponseCode() == 0) {
            // unit stays null only for a null list, which routes that case to the false report
            // below.
            Unit unit;
            if (arrayList != null) {
                if (arrayList.isEmpty()) {
                    callback.invoke(new Pair<>(Boolean.FALSE, null));
                } else {
                    for (SkuDetails skuDetails : (ArrayList<SkuDetails>) arrayList) {
                        // Coroutines started on the fragment's lifecycle scope are cancelled when
                        // that lifecycle is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(attributeFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SkuMatchCoroutine(str, skuDetails, callback));
                    }
                }
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                callback.invoke(new Pair<>(Boolean.FALSE, null));
            }
        } else {
            callback.invoke(new Pair<>(Boolean.FALSE, null));
        }
    }
}
