package app.checkout

import app.obtanix.android.network.models.order.LineItem
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only the first line item's product_id is queried. An empty list throws
 * IndexOutOfBoundsException.
 */
internal suspend fun orderPurchaseCoroutine(obj: MyOrdersAdapter, lineItems: ArrayList<LineItem>, billingClient: BillingClient) {
    // Runs on a background IO thread
    withContext(Dispatchers.IO) {

        val productItem = lineItems[0].product_id
        fun invokeAction(result: Pair<Any, Any>) {
            // The result is ignored. isProcessing is set to true on the main thread.
            obj.scope.launch {
                withContext(Dispatchers.Main) {
                    obj.isProcessing = true
                }
            }
        }
        val productList = listOf(productItem)
        val paramsBuilder = SkuDetailsParams.newBuilder()
        paramsBuilder.setSkusList(productList)
        // Queries the product as an "inapp" type.
        paramsBuilder.setType("inapp")
        val queryProductDetailsParams = paramsBuilder.build()
        billingClient.querySkuDetailsAsync(queryProductDetailsParams, PurchaseUpdateListener(obj, productItem) { result -> invokeAction(result) })


    }
}
