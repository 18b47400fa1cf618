/*
 * Reports through the callback whether one product id counts as an in-app purchase. When the flag
 * is true, it reads the stored login flag and starts an asynchronous SKU-details query of type
 * inapp for that single id. SkuDetailsQueryListener receives the query result, with a
 * ResultForwardLambda built around the callback. Otherwise false goes to the callback from the
 * fragment's lifecycle scope. The true branch needs an attached fragment, because requireContext
 * throws otherwise.
 */
package app.product

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.obtanix.android.BaseApplication
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.launch

class IsIapCoroutine(
    isGuest: Boolean,
    fragment: ProductDetailFragment,
    productId: String,
    callback: (Boolean) -> Unit
) {
    private val isGuest: Boolean = isGuest
    private val fragment: ProductDetailFragment = fragment
    private val productId: String = productId
    private val callback: (Boolean) -> Unit = callback

    fun run() {
        if (isGuest) {
            val context: Context = fragment.requireContext()
            // Mode 0 is Context.MODE_PRIVATE; a missing key reads as false.
            val isLoggedIn = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)
            val resultCallback = ResultForwardLambda(fragment, isLoggedIn, productId, { isIap: Boolean -> callback(isIap) })
            val skuList = listOf(productId)
            val paramsBuilder = SkuDetailsParams.newBuilder()
            paramsBuilder.setSkusList(skuList)
            paramsBuilder.setType("inapp")
            (fragment.requireApplication() as BaseApplication).billingClient.querySkuDetailsAsync(paramsBuilder.build(), SkuDetailsQueryListener(resultCallback, fragment, productId))
        } else {
            // The false result goes through the lifecycle scope, so it is not delivered once that
            // scope is cancelled.
            fragment.lifecycleScope.launch {
                callback(false)
            }
        }
    }
}
