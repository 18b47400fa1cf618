/*
 * Adds a product to the cart from the home screen when the network is available, swapping its
 * image for a quantity stepper that starts at one. When offline, it shows a translated offline
 * toast instead.
 */
package app.product

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Value
import q6.AppUtils
import app.language.LanguageUtils
import kotlinx.coroutines.CoroutineScope

class SaleProductCoroutine(
    private val fragment: HomeFragment,
    private val ivProduct: ImageView,
    private val tvQuantity: TextView,
    private val ivMinus: ImageView,
    private val ivPlus: ImageView,
    private val value: Value
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The network is checked before any view changes, so when offline the item keeps its
        // original look.
        if (AppUtils.isNetworkAvailable(fragment.requireContext())){
            ivProduct.setVisibility(View.GONE)
            tvQuantity.setVisibility(View.VISIBLE)
            tvQuantity.setText("1")
            ivMinus.setVisibility(View.VISIBLE)
            ivPlus.setVisibility(View.VISIBLE)
            // The quantity of 1 sent to the cart matches the "1" just shown.
            HomeFragment.updateCartItem(fragment, value, 1)
        }
        else {
            LanguageUtils.translateFromEnglish(fragment.getString(R.string.network_offline), OfflineToast(fragment))
        }
    }
}
