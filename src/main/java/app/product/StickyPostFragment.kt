package app.product

import android.os.Bundle
import android.view.View

/**
 * The dashboard's sticky posts ("view all" on the sticky-posts section): the blog's post list
 * narrowed to the posts that the store keeps at the top.
 */
class StickyPostFragment : PostComposeListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments = (arguments ?: Bundle()).apply { putBoolean("is_sticky", true) }
        super.onViewCreated(view, savedInstanceState)
    }
}
