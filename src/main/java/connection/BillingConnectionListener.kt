package connection

import android.app.Application
import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Hears how the application's Play Billing connection started and logs it. Where no Play service
 * answers (BILLING_UNAVAILABLE, as under Robolectric) the client stays not ready, so the purchase
 * checks that need it don't run and nothing counts as bought.
 */
class BillingConnectionListener(@Suppress("UNUSED_PARAMETER") application: Application) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "setup finished ${billingResult.responseCode} ${billingResult.debugMessage}")
    }

    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "service disconnected")
    }

    private companion object {
        const val TAG = "Billing"
    }
}
