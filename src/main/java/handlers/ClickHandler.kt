package handlers

import com.android.billingclient.api.Purchase

/**
 * The screen that waits for an in-app purchase: BaseApplication holds it (setCallbackRef) and its
 * purchase listener, app.color.CallbackAdapter, tells it how the purchase ended.
 */
interface ClickHandler {

    fun onPurchaseCompleted(purchaseItem: Purchase)

    fun onPurchaseFailed()

    /** Play Billing is not available on this device; a screen that doesn't care ignores it. */
    fun onBillingUnavailable() {}
}
