/*
 * On click, lowers an item's cart quantity by one, reading the count from the quantity text and
 * sending the new count through HomeFragment.updateCartItem. While offline it only toasts a
 * translated message.
 */
package app.product

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Value
import app.language.LanguageUtils
import q6.AppUtils

@Suppress("WEAKER_ACCESS")
class QuantityDecrementClickHandler(
    private val decrementView: ImageView,
    private val removeView: ImageView,
    private val addView: ImageView,
    private val quantityView: TextView,
    private val value: Value,
    private val owner: HomeFragment
) : (View) -> Unit {

    override fun invoke(p1: View) {
        if (AppUtils.isNetworkAvailable(owner.requireContext())) {
            // The quantity text must hold a plain integer; anything else makes toInt throw.
            val currentQty = quantityView.text.toString().toInt()
            val newQty = currentQty - 1
            // No branch covers negatives, so a click when the text already shows 0 does nothing.
            when {
                newQty > 0 -> {
                    HomeFragment.updateCartItem(owner, value, newQty)
                    quantityView.text = newQty.toString()
                }

                newQty == 0 -> {
                    // At zero the count and the remove and add icons are hidden and decrementView
                    // is shown. The text keeps its old number rather than being set to 0.
                    quantityView.visibility = View.GONE
                    decrementView.visibility = View.VISIBLE
                    removeView.visibility = View.GONE
                    addView.visibility = View.GONE
                    HomeFragment.updateCartItem(owner, value, newQty)
                }
            }
        } else {
            LanguageUtils.translateFromEnglish(
                owner.getString(R.string.network_offline)
            ) { value ->
                owner.showToast(value)
            }
        }
    }

}
