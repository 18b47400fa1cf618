package app.product;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * Reports whether the product id is available. Every failure path reports FALSE with a null second
 * value.
 */
public final class SkuDetailsCallback implements com.android.billingclient.api.SkuDetailsResponseListener {
    public final jf.l_2 isAvailableCallback;
    public final AttributeFragment fragment;
    public final String id;

    public SkuDetailsCallback(SkuAvailabilityCallback isAvailableCallback, AttributeFragment fragment, String id) {
        this.isAvailableCallback = isAvailableCallback;
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List arrayList) {
        jf.l_2 callback = isAvailableCallback;
        kf.k_2.g(callback, "$isAvailable");
        AttributeFragment attributeFragment = fragment;
        kf.k_2.g(attributeFragment, "this$0");
        String str = id;
        kf.k_2.g(str, "$id");
        kf.k_2.g(billingResult, "billingResult");
        // Any response code other than 0 reports FALSE.
        if (billingResult.getResponseCode() == 0) {
            we.m_2 unit;
            // A null list reports FALSE through the null unit below, and an empty list reports
            // FALSE directly.
            if (arrayList != null) {
                if (arrayList.isEmpty()) {
                    callback.invoke(new we.g_2<>(Boolean.FALSE, null));
                } else {
                    // For a non-empty list nothing is reported here. Each SKU gets its own
                    // SkuMatchCoroutine holding the id and the callback.
                    for (SkuDetails skuDetails : (ArrayList<SkuDetails>) arrayList) {
                        bi.q0_2.I(bi.b1_2.v(attributeFragment), null, 0, new SkuMatchCoroutine(str, skuDetails, callback, null), 3);
                    }
                }
                unit = we.m_2.a;
            } else {
                unit = null;
            }
            if (unit == null) {
                callback.invoke(new we.g_2<>(Boolean.FALSE, null));
            }
        } else {
            callback.invoke(new we.g_2<>(Boolean.FALSE, null));
        }
    }
}
