package app.product

import android.view.View
import app.obtanix.android.network.models.asyncDashboard.Value

/** A product row tapped on the dashboard: its detail opens. */
class ValueClickListener(private val fragment: HomeFragment, private val value: Value) : (View) -> Unit {
    override fun invoke(view: View) = fragment.openProductDetails(value, "")
}
