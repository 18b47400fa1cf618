package app.obtanix.android

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The application starts Play Billing as it comes up; with no Play service to answer, the client
 * never becomes ready, which is the unpaid state that the purchase checks (e.g. OrdersAdapter's,
 * which runs only on a ready client) rely on.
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
}
