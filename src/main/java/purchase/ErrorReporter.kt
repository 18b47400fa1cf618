/*
 * Logs a warning with the response code and debug message when Play Billing answers an
 * acknowledgement with anything but OK; a successful acknowledgement leaves no trace.
 */
package purchase

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/** Logs a purchase acknowledgement that Play Billing refused. */
class ErrorReporter : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w("Billing", "acknowledge failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }
}
