/*
 * On a click, passes the Value's id as a string to HomeFragment.handleValueClick. With it goes a
 * new ImageViewOwner that carries the three image views, the title view, the value and the
 * fragment.
 */
package app.product

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.obtanix.android.network.models.asyncDashboard.Value

class DashboardValueClickListener(
    private val imageView: ImageView,
    private val imageView2: ImageView,
    private val imageView3: ImageView,
    private val titleView: TextView,
    private val value: Value,
    private val fragment: HomeFragment
) : Function1<View, Unit> {
    override fun invoke(view: View): Unit {
        val id = value.id.toString()
        HomeFragment.handleValueClick(fragment, id, ImageViewOwner(imageView, imageView2, imageView3, titleView, value, fragment))
        return Unit
    }
}
