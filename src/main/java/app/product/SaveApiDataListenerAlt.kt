/*
 * Saves each received bookmark list for PostDetailFragment through the shared ApiData instance,
 * creating and storing that instance first if it is absent. A null list throws
 * NullPointerException.
 */
package app.product

import app.obtanix.android.network.ApiData
import kotlin.jvm.internal.Lambda

class SaveApiDataListenerAlt(
    val owner: PostDetailFragment,
) : Lambda<Unit>(1), Function1<ArrayList<*>?, Unit> {

    override fun invoke(p1: ArrayList<*>?) {
        var instance = ApiData.instance
        if (instance == null) {
            instance = ApiData()
            ApiData.instance = instance
        }
        instance!!
        instance.saveBookmarks(owner.requireContext(), p1!!)
    }
}
