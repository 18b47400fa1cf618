package app.checkout

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Hands the answer of a purchases query to the coroutine waiting in
 * [OrdersAdapter.loadSkuPrice]: the purchases on success, an empty list on any other code.
 */
class ProductsCallback(
    private val continuation: CancellableContinuation<List<Purchase>>
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        continuation.resume(if (billingResult.responseCode == 0) purchases else emptyList())
    }
}
