/*
 * On a click, ignoring the clicked view, opens a StickyPostFragment through the home fragment and
 * passes the item's label as the postTitle argument.
 */
package app.product

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import app.obtanix.android.network.models.asyncDashboard.DashboardDataItem
import kotlin.jvm.internal.Lambda

class DashboardItemClickListener2(
    val dashboardHost: HomeFragment,
    val item: DashboardDataItem,
) : Lambda<Unit>(1), Function1<View?, Unit> {

    override fun invoke(p1: View?) {
        val fragment: Fragment = StickyPostFragment()
        val args = Bundle()
        val label = item.label
        // A null label becomes empty text. Html.fromHtml parses the label and toString drops the
        // markup, so <b>News</b> is passed as News.
        args.putString("postTitle", Html.fromHtml(label ?: "", 0).toString())
        fragment.arguments = args
        dashboardHost.showFragment(fragment)
    }
}
