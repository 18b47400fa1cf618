/*
 * Tests PurchaseCheckListener directly, without a BillingClient. Each check passes it a
 * continuation and a product id, feeds it one `onQueryPurchasesResponse` with a chosen response
 * code and purchase list, and takes the value it resumes with as the answer.
 */
package app.product

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The in-app product check: a product counts as bought only when Play Billing answers OK with a
 * purchase of that product; any other answer, billing unavailable included, leaves it unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseCheckListenerTest {
    /**
     * Builds a Purchase from its JSON form with an empty signature, with the product id set per
     * call.
     */
    private fun purchaseOf(product: String) =
        Purchase("""{"productId":"$product","purchaseState":1,"purchaseToken":"token-$product"}""", "")

    /**
     * `runBlocking` waits on the suspended call, so the listener must resume the continuation
     * within `onQueryPurchasesResponse` or the test hangs.
     */
    private fun isPurchased(code: Int, purchases: List<Purchase>, productId: String = "pro") = runBlocking {
        suspendCancellableCoroutine { continuation ->
            PurchaseCheckListener(continuation, productId).onQueryPurchasesResponse(
                BillingResult.newBuilder().setResponseCode(code).build(), purchases.toMutableList()
            )
        }
    }

    @Test
    fun boughtOnlyWithAPurchaseOfThatProduct() {
        // Purchases of other products do not count; only a purchase of "pro" does.
        assertTrue(isPurchased(BillingResponseCode.OK, listOf(purchaseOf("basic"), purchaseOf("pro"))))
        assertFalse(isPurchased(BillingResponseCode.OK, listOf(purchaseOf("basic"))))
        assertFalse(isPurchased(BillingResponseCode.OK, emptyList()))
    }

    @Test
    fun unavailableBillingLeavesItUnpaid() {
        // A purchase of "pro" with a non-OK response still reads as unpaid.
        assertFalse(isPurchased(BillingResponseCode.BILLING_UNAVAILABLE, listOf(purchaseOf("pro"))))
    }
}
