/*
 * Saves a list delivered by StickyPostFragment through ApiData.saveBookmarks, creating
 * ApiData.instance first when it is null.
 */
package app.product

import app.obtanix.android.network.ApiData

class ApiDataListSaver(private val fragment: StickyPostFragment) : Function1<ArrayList<*>, Unit> {
    override fun invoke(state: ArrayList<*>): Unit {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // requireContext throws if the fragment is detached at call time.
        val context = fragment.requireContext()
        ApiData.saveBookmarks(context, state)
        return Unit
    }
}
