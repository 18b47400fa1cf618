/*
 * Turns the billing library's SKU details callback into the result of a suspended coroutine.
 * Response code 0, the library's OK code, resumes with the returned list; any other code resumes
 * with an empty list, so a failed query reaches the caller as no items. Both resumes pass handlers
 * that ignore cancellation.
 */
package app.checkout

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.CancellableContinuation

class SkuDetailsCallback(
    continuation: CancellableContinuation<List<SkuDetails>>
) : SkuDetailsResponseListener {

    private val continuation: CancellableContinuation<List<SkuDetails>> = continuation

    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        val responseCode = billingResult.responseCode
        if (responseCode == 0) {
            continuation.resume(list!!, SkuQueryErrorIgnoreLambda)
        } else {
            continuation.resume(emptyList<SkuDetails>(), SkuFallbackErrorIgnoreLambda)
        }
    }
}
