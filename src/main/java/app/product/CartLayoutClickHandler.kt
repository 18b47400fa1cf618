package app.product

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.obtanix.android.network.models.asyncDashboard.Value

/**
 * A tap on [fragment]'s product card's cart area ([layout]) beside its controls: while the card
 * shows the add button ([addView]) it adds [value] as that button does; with the stepper shown
 * the stepper's own buttons act.
 */
class CartLayoutClickHandler(
    private val fragment: HomeFragment,
    private val value: Value,
    private val addView: ImageView,
    private val layout: RelativeLayout
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (addView.visibility == View.VISIBLE) addView.performClick()
    }
}
