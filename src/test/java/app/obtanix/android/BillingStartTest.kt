package app.obtanix.android

import android.os.Looper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import handlers.ClickHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The application starts Play Billing as it comes up; with no Play service to answer, the client
 * never becomes ready, which is the unpaid state that the purchase checks (e.g. OrdersAdapter's,
 * which runs only on a ready client) rely on. Its purchase listener tells the waiting screen how a
 * purchase ended.
 */
@RunWith(RobolectricTestRunner::class)
class BillingStartTest {
    @Test
    fun billingStartEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(app.getBillingManager().isReady)
    }

    @Test
    fun purchaseResultsReachTheWaitingScreen() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        val heard = mutableListOf<String>()
        val screen = object : ClickHandler {
            override fun onPurchaseCompleted(purchaseItem: Purchase) { heard += "bought ${purchaseItem.orderId}" }
            override fun onPurchaseFailed() { heard += "failed" }
            override fun onBillingUnavailable() { heard += "unavailable" }
        }
        fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
        val purchase = Purchase("""{"orderId":"GPA.1","purchaseToken":"t1","purchaseState":1,"acknowledged":true}""", "sig")

        app.setCallbackRef(screen)
        app.purchaseListener.onPurchasesUpdated(result(0), listOf(purchase))
        app.purchaseListener.onPurchasesUpdated(result(0), null)
        app.purchaseListener.onPurchasesUpdated(result(1), null)
        app.purchaseListener.onPurchasesUpdated(result(3), null)
        app.purchaseListener.onPurchasesUpdated(result(6), null)
        app.setCallbackRef(null)
        app.purchaseListener.onPurchasesUpdated(result(1), null)

        assertEquals(listOf("bought GPA.1", "failed", "unavailable", "failed"), heard)
    }
}
