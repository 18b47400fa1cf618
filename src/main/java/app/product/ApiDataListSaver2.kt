/*
 * Passes the received string list to ApiData.saveBookmarks with the fragment's context, creating
 * ApiData.instance first when it is null.
 */
package app.product

import app.obtanix.android.network.ApiData
import java.util.ArrayList

class ApiDataListSaver2(private val fragment: PostDetailFragment) : (ArrayList<String>) -> Unit {
    override fun invoke(p1: ArrayList<String>) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        ApiData.saveBookmarks(fragment.requireContext(), p1)
    }
}
