/*
 * On a click, builds a StickyPostFragment with postTitle and is_sticky arguments and adds it
 * through HomeFragment.addFragment.
 */
package app.product

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import app.obtanix.android.network.models.asyncDashboard.DashboardDataItem

class DashboardItemClickListener(
    private val fragment: HomeFragment,
    private val item: DashboardDataItem
) : Function1<View, Unit> {
    override fun invoke(view: View): Unit {
        val postFragment: Fragment = StickyPostFragment()
        val args = Bundle()
        val title = item.label
        // The label is parsed as HTML in legacy mode and flattened to plain text, so "A &amp; B"
        // becomes "A & B". A null label becomes an empty title.
        args.putString("postTitle", Html.fromHtml(title ?: "", Html.FROM_HTML_MODE_LEGACY).toString())
        args.putBoolean("is_sticky", true)
        postFragment.setArguments(args)
        fragment.addFragment(postFragment)
        return Unit
    }
}
