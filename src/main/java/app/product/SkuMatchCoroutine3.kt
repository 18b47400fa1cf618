/*
 * Suspend block that reports whether the given SKU equals the details' SKU, yielding (true,
 * details) on a match and (false, null) otherwise; the scope is not used.
 */
package app.product

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope

class SkuMatchCoroutine3(
    private val sku: String,
    private val details: SkuDetails,
    private val callback: (Pair<Boolean, SkuDetails?>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (sku == details.sku) {
            callback(Pair(true, details))
        } else {
            callback(Pair(false, null))
        }
    }
}
