/*
 * Receives SKU details for the product page. On success it launches one SkuPriceCoroutine per
 * entry in the fragment's lifecycle scope, passing the product id. A failure or a null list is
 * ignored: no callback is made and nothing is launched.
 */
package app.product;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

public final class SkuDetailsResultCallback implements com.android.billingclient.api.SkuDetailsResponseListener {
    public final ProductDetailFragment fragment;
    public final String id;

    public SkuDetailsResultCallback(ProductDetailFragment fragment, String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List skuDetailsList) {
        int i = ProductDetailFragment.FLAG_NONE;
        ProductDetailFragment this$0 = fragment;
        String $id = id;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($id, "$id");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // There is no separate empty-result branch; an empty list just runs the loop zero times.
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
            for (SkuDetails skuDetails : (ArrayList<SkuDetails>) skuDetailsList) {
                // Coroutines in lifecycleScope are cancelled when the fragment's lifecycle is
                // destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SkuPriceCoroutine(this$0, $id, skuDetails));
            }
        }
    }
}
