/*
 * Reports to the callback whether the SKU id equals the details' SKU, passing (true, details) on
 * an exact match and (false, null) otherwise.
 */
package app.product

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope

class SkuMatchCoroutine(
    private val skuId: String,
    private val skuDetails: SkuDetails,
    private val callback: (Pair<Boolean, SkuDetails?>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isMatch = skuId == skuDetails.sku
        callback.invoke(if (isMatch) Pair(true, skuDetails) else Pair(false, null))
    }
}
