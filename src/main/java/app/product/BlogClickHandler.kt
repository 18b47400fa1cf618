/*
 * Opens a tapped post either in a web view or in the native post detail screen, chosen by the
 * theme's enable_web_view_interface_bool setting. Each route puts the post id and rendered title
 * in a Bundle and opens the fragment through the home fragment.
 */
package app.product

import android.os.Bundle
import app.obtanix.android.network.models.asyncDashboard.Value

class BlogClickHandler(private val o: HomeFragment) : (Value) -> Unit {
    override fun invoke(p1: Value) {
        // A missing setting anywhere along the chain selects PostDetailFragment, flagged as opened
        // from a post on the home screen.
        if (o.defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == null) {
            val fragment = PostDetailFragment()

            val bundle = Bundle()
            bundle.putString("postId", p1.id.toString())
            bundle.putString("postTitle", p1.title.rendered)
            bundle.putBoolean("fromPost", true)
            bundle.putBoolean("from_home_screen", true)

            fragment.arguments = bundle

            o.openFragment(fragment)
        } else {
            val i = o.defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool
            i?.let {
                // Only 1 opens the post's link in WebViewFragment; any other value, e.g. 0, takes
                // the same native route as the null case.
                if (i == 1) {
                    val fragment = WebViewFragment()
                    val bundle = Bundle()
                    bundle.putString("url",p1.link)
                    bundle.putString("postId",p1.id.toString())
                    bundle.putString("postTitle",p1.title.rendered)
                    fragment.arguments = bundle
                    o.openFragment(fragment)
                } else {
                    val fragment = PostDetailFragment()

                    val bundle = Bundle()
                    bundle.putString("postId", p1.id.toString())
                    bundle.putString("postTitle", p1.title.rendered)
                    bundle.putBoolean("fromPost", true)
                    bundle.putBoolean("from_home_screen", true)

                    fragment.arguments = bundle

                    o.openFragment(fragment)
                }
            }
        }
    }
}
