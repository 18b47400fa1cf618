/*
 * Saves the given list as bookmarks, first creating the shared ApiData instance if it is null.
 */
package app.product

import app.obtanix.android.network.ApiData

class SaveApiDataAction(
	val fragment: PostDetailFragment
) : (ArrayList<*>) -> Unit {
	override fun invoke(value: ArrayList<*>) {
		if (ApiData.instance == null) {
			ApiData.instance = ApiData()
		}
		ApiData.saveBookmarks(fragment.requireContext(), value)
	}
}
