package app.product

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.obtanix.android.network.models.asyncDashboard.Value
import kotlinx.coroutines.launch

/**
 * A product card's add button (ProductCardBinder): [SaleProductCoroutine] puts [value] in the cart
 * at 1 and swaps the button for the stepper ([plusView], [quantityView], [minusView]).
 */
class AddToCartClickHandler(
    private val addView: ImageView,
    private val plusView: ImageView,
    private val minusView: ImageView,
    private val quantityView: TextView,
    private val value: Value,
    private val fragment: HomeFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.lifecycleScope.launch(block = SaleProductCoroutine(fragment, addView, quantityView, minusView, plusView, value))
    }
}
