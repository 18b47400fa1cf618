package app.product

import com.android.billingclient.api.SkuDetails

/**
 * Reports to the callback whether the given sku matches the details,
 * handing over the details only on a match.
 */
class SkuMatchCoroutine2(
    private val sku: String,
    private val skuDetails: SkuDetails,
    private val callback: (Pair<Boolean, SkuDetails?>) -> Unit
) {
    fun run() {
        // The comparison is exact and case-sensitive.
        val matched = sku == skuDetails.sku
        // A mismatch yields (false, null); a match yields (true, skuDetails).
        callback(Pair(matched, if (matched) skuDetails else null))
    }
}
