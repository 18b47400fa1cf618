/*
 * Click handler for a product's plus button on the home screen. When online, it adds one to the
 * shown quantity. Past stock_quantity it shakes the layout; otherwise it updates the cart and the
 * label. Offline, it shows a translated network_offline toast through ToastShowHandler.
 */
package app.product

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Value
import app.language.LanguageUtils
import q6.AppUtils

class StockQuantityIncrementHandler(
    private val host: HomeFragment,
    private val quantityView: TextView,
    private val product: Value,
    private val layout: RelativeLayout
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (AppUtils.isNetworkAvailable(host.requireContext())) {
            val updatedQuantity = Integer.parseInt(quantityView.text.toString()) + 1
            // With stock 5 and a shown 5, the new 6 exceeds the stock, so the layout shakes and
            // neither the cart nor the label changes.
            if (updatedQuantity > product.stock_quantity!!.toInt()) {
                val shake = AnimationUtils.loadAnimation(host.context, R.anim.error_animation)
                layout.startAnimation(shake)
            } else {
                host.updateCartItem(product, updatedQuantity)
                quantityView.text = updatedQuantity.toString()
            }
        } else {
            LanguageUtils.translateFromEnglish(host.getString(R.string.network_offline), ToastShowHandler(host))
        }
    }
}
