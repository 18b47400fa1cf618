package app.product

import app.cart.related.BooleanCallbackWrapper
import app.obtanix.android.network.ApiData
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the IAP lookup result before checkout.
 *
 * On success it checks the stored billing postcode and phone and launches the
 * matching follow-up coroutine on the main dispatcher, or records the order id
 * and starts the IAP order creation when the profile is complete.
 */
class CheckoutValidationLambda(private val valid: Boolean, private val owner: ProductListComposeFragment, private val email: String, private val callback: BooleanCallbackWrapper) : (Pair<Boolean, SkuDetails?>) -> Unit {
    override fun invoke(response: Pair<Boolean, SkuDetails?>) {
        // A failed lookup skips all profile checks and only notifies through the callback.
        if (response.first) {
            if (valid) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val userData = ApiData.instance!!.loadUserProfileData(owner.requireContext())
                val billing = userData?.billing
                // Missing billing and incomplete billing lead to different follow-up coroutines.
                if (billing == null) {
                    // Each launch uses a new Main scope that is not tied to the fragment
                    // lifecycle.
                    CoroutineScope(Dispatchers.Main).launch {
                        ProductListIapCoroutine(owner)(this)
                    }
                } else if (billing.postcode.isNullOrEmpty() ||
                    billing.phone.isNullOrEmpty()) {
                    CoroutineScope(Dispatchers.Main).launch {
                        ProductListIapContinuation(owner)(this)
                    }
                } else {
                    // With no second value, nothing is launched and iapOrderId stays unchanged.
                    if (response.second != null) {
                        // The email is what gets stored as the order id.
                        owner.iapOrderId = email
                        CoroutineScope(Dispatchers.Main).launch {
                            IapOrderCreationCoroutine(owner, email, response)(this)
                        }
                    }
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    ProductListIapCoroutine(owner)(this)
                }
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                IapProductsCoroutine2(callback).invokeSuspend()
            }
        }
    }
}
