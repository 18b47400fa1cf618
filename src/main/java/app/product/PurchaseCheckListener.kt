/*
 * Bridges a billing-library purchase query into a suspended coroutine. The query's callback checks
 * whether productId appears among the returned purchases and resumes the waiting continuation with
 * that Boolean. Any non-OK response resumes it with false, so the caller gets false rather than an
 * error.
 */
package app.product

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CancellableContinuation

class PurchaseCheckListener(
    private val resultCallback: CancellableContinuation<Boolean>,
    private val productId: String
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
        // 0 is the billing library's OK response code.
        if (billingResult.responseCode == 0) {
            // True only when some purchase's products list contains productId; an empty list gives
            // false.
            val hasPurchase = purchasesList.isNotEmpty() &&
                purchasesList.any { purchase ->
                    purchase.products.contains(productId)
                }
            resultCallback.resume(hasPurchase, PurchaseCheckErrorHandler)
        } else {
            resultCallback.resume(false, PurchaseCheckFailureHandler)
        }
    }
}
