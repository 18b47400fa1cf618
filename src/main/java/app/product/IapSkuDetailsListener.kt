package app.product

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * The product list's in-app product query: [isAvailable] hears (true, details) when the store
 * knows the product [id], else (false, null), a failed query included.
 */
class IapSkuDetailsListener(
    private val fragment: ProductListComposeFragment,
    private val isAvailable: (Pair<Boolean, SkuDetails?>) -> Unit,
    private val id: String,
) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        val details = skuDetailsList?.firstOrNull { it.sku == id }
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
            isAvailable(Pair(true, details))
        } else {
            isAvailable(Pair(false, null))
        }
    }
}
