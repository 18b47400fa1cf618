package app.product

import android.widget.ImageView
import android.widget.RelativeLayout
import app.obtanix.android.network.models.asyncDashboard.Value
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that passes the id of [saleValue] to [HomeFragment] together with a
 * [SaleProductImageCallback] for [imageView] and [container].
 *
 * Parameters:
 * - [homeController] – The [HomeFragment] the query is run on.
 * - [saleValue] – The [Value] object containing the product information.
 * - [imageView] – The [ImageView] handed to the callback.
 * - [container] – The [RelativeLayout] handed to the callback.
 */
class SaleProductImageCoroutine(
    private val homeController: HomeFragment,
    private val saleValue: Value,
    private val imageView: ImageView,
    private val container: RelativeLayout
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The numeric id is sent in string form, e.g. 42 becomes "42".
        val productID = saleValue.id.toString()

        val callback = SaleProductImageCallback(
            imageView,
            container
        )

        // The callback, not this coroutine, decides from the Boolean result whether the image and
        // container change.
        HomeFragment.queryInAppSkuDetails(
            homeController,
            productID,
            callback
        )
    }
}
