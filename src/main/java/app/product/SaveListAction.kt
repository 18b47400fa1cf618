/*
 * Saves the given list as bookmarks through the shared ApiData instance. The instance is created
 * first if none exists yet.
 */
package app.product

import app.obtanix.android.network.ApiData
import java.util.ArrayList

class SaveListAction(private val fragment: PostDetailFragment) : (ArrayList<*>) -> Unit {
    override fun invoke(it: ArrayList<*>) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!.saveBookmarks(
            fragment.requireContext(),
            it
        )
    }
}
