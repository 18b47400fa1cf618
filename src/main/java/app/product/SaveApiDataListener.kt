package app.product

import app.obtanix.android.network.ApiData
import kotlin.jvm.internal.Lambda

/** Persists the received bookmark list through [ApiData], creating the shared instance first if needed. */
class SaveApiDataListener(
    val owner: BookmarkFragment,
) : Lambda<Unit>(1), Function1<ArrayList<*>?, Unit> {

    override fun invoke(p1: ArrayList<*>?) {
        var instance = ApiData.instance
        // Creates and publishes the shared instance when none exists yet.
        if (instance == null) {
            instance = ApiData()
            ApiData.instance = instance
        }
        // A null list throws, and so does requireContext if the fragment is detached.
        instance!!.saveBookmarks(owner.requireContext(), p1!!)
    }
}
