package app.product

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class PurchaseCheckListener(
    private val resultCallback: bi.h<Boolean>,
    private val productId: String
) : billing.PurchaseQueryListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: List<Purchase>) {
        // 0 is BillingResponseCode.OK; any other code reports false through the failure handler.
        if (billingResult.responseCode == 0) {
            // True only when some purchase's c() list contains productId; an empty list gives
            // false.
            val hasPurchase = purchasesList.isNotEmpty() &&
                purchasesList.any { purchase ->
                    purchase.c().contains(productId)
                }
            resultCallback.p(hasPurchase, PurchaseCheckErrorHandler)
        } else {
            resultCallback.p(false, PurchaseCheckFailureHandler)
        }
    }
}
