/*
 * Suspends until an inapp purchases query, through PurchaseCheckListener, reports whether
 * productId is owned. It then shows the SKU price either way. When the product is owned, the
 * purchase button is also disabled and its background alpha is set to 51 of 255, 20% opacity.
 * invoke ignores its scope and simply calls run().
 */
package app.product

import app.obtanix.android.BaseApplication
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class SkuPriceCoroutine(
    fragment: ProductDetailFragment,
    productId: String,
    skuDetails: SkuDetails
) : suspend (CoroutineScope) -> Unit {
    private val fragment: ProductDetailFragment = fragment
    private val productId: String = productId
    private val skuDetails: SkuDetails = skuDetails

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The listener must resume this continuation exactly once; otherwise run() never returns.
        val isPurchased = suspendCancellableCoroutine<Boolean> { continuation ->
            (fragment.requireApplication() as BaseApplication).billingClient.queryPurchasesAsync("inapp", PurchaseCheckListener(continuation, productId))
        }
        if (!isPurchased) {
            val price = skuDetails.price
            fragment.showSkuPrice(skuDetails, price)
        } else {
            val price = skuDetails.price
            fragment.showSkuPrice(skuDetails, price)
            fragment.requireBinding().purchaseButton.isEnabled = false
            fragment.requireBinding().purchaseButton.background.alpha = 51
        }
    }
}
