/*
 * Handles a tap on a blog item from HomeFragment. If ApiData reports the web view interface as
 * enabled for the host's defaultData, it opens a PageFragment by link. Otherwise it opens a
 * PostDetailFragment by id. Either way the details travel as Bundle arguments, and the new
 * fragment is pushed with addFragment.
 */
package app.product

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value

class BlogItemClickHandler(private val blogHost: HomeFragment) : (Value) -> Unit {
    override fun invoke(blog: Value) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        if (ApiData.isWebViewInterfaceEnabled(blogHost.defaultData)) {
            val newFragment: Fragment = PageFragment()
            val args = Bundle()
            args.putString("url", blog.link)
            // The numeric id is passed as a string in both branches.
            args.putString("pageId", blog.id.toString())
            args.putString("pageTitle", blog.title.rendered)
            newFragment.arguments = args
            blogHost.addFragment(newFragment)
        } else {
            val newFragment: Fragment = PostDetailFragment()
            val args = Bundle()
            args.putString("postId", blog.id.toString())
            args.putString("postTitle", blog.title.rendered)
            // Only this branch sets these two flags; the web-view branch sends neither.
            args.putBoolean("fromPost", true)
            args.putBoolean("from_home_screen", true)
            newFragment.arguments = args
            blogHost.addFragment(newFragment)
        }
    }
}
