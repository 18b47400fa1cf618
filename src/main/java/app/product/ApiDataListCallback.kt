/*
 * Saves a list delivered by BookmarkFragment through ApiData.saveList, creating ApiData.instance
 * first when it is null.
 */
package app.product

import app.obtanix.android.network.ApiData

class ApiDataListCallback(private val fragment: BookmarkFragment) : Function1<ArrayList<*>, Unit> {
    override fun invoke(state: ArrayList<*>): Unit {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // requireContext throws if the fragment is no longer attached when the list arrives.
        val context = fragment.requireContext()
        ApiData.saveList(context, state)
        return Unit
    }
}
