/*
 * Stores a list of post items as bookmarks through the shared ApiData instance, creating it first
 * if missing and using the sticky post fragment's context.
 */
package app.product

import app.obtanix.android.network.ApiData

class SaveListLambda(private val fragment: StickyPostFragment) : (ArrayList<PostItem>) -> Unit {
    override fun invoke(saveList: ArrayList<PostItem>) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val apiDataInstance = ApiData.instance!!
        val context = fragment.requireContext()
        apiDataInstance.saveBookmarks(context, saveList)
    }
}
