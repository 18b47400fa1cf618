package app.checkout

import app.obtanix.android.network.models.order.LineItem
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only the first line item's product_id is queried. An empty list throws
 * IndexOutOfBoundsException.
 */
internal suspend fun orderPurchaseCoroutine(obj: OrdersAdapter, lineItems: ArrayList<LineItem>, billingClient: BillingClient) {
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

/** The purchase check of [orderPurchaseCoroutine] as the block that [OrdersAdapter] launches. */
@Suppress("FunctionName")
internal fun OrderPurchaseCoroutine(obj: OrdersAdapter, lineItems: ArrayList<LineItem>, billingClient: BillingClient): suspend CoroutineScope.() -> Unit =
    { orderPurchaseCoroutine(obj, lineItems, billingClient) }

/**
 * Started by [PurchaseUpdateListener] for each in-app product that the store's Play listing holds
 * under an order's product [id]: asks whether that product was bought and hands the answer
 * (bought, its price) to [callback].
 */
class PurchaseDetailsCoroutine(
    private val adapter: OrdersAdapter,
    private val id: String,
    private val callback: (Pair<Boolean, String?>) -> Unit,
    @Suppress("UNUSED_PARAMETER") skuDetails: SkuDetails,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(OrdersAdapter.loadSkuPrice(adapter, id))
    }
}
