/*
 * Handles a Boolean result for a set of selected ids. When it is true, it clears and refreshes the
 * bookmark view model, removes the ids from the selection map and saves a copy of that map. When
 * it is false, it removes the ids from the stored bookmarks, saves them and reloads the fragment's
 * content.
 */
package app.product

import app.obtanix.android.network.ApiData

class WishlistToggleHandler(
        private val fragment: PostDetailFragment,
        private val selectedIds: ArrayList<Long>,
        private val selection: HashMap<Long, Boolean>
    ) : Function1<Any?, Unit> {
        override fun invoke(p1: Any?) {
            val wishListChanged = p1 as Boolean

            if (wishListChanged) {
                fragment.bookmarkViewModel.clearSelection()
                fragment.bookmarkViewModel.refresh()
                // Ids missing from the map are ignored, and the map is copied before it is saved.
                selectedIds.forEach { selection.remove(it) }
                if (ApiData.getInstance() == null) ApiData.setInstance(ApiData())
                ApiData.getInstance()!!.saveIdList(
                    HashMap(selection),
                    fragment.requireContext()
                )
            } else {
                if (ApiData.getInstance() == null) ApiData.setInstance(ApiData())
                var savedBookmarks = ApiData.getInstance()!!.loadBookmarks(fragment.requireContext())
                savedBookmarks.removeAll(selectedIds)
                if (ApiData.getInstance() == null) ApiData.setInstance(ApiData())
                ApiData.getInstance()!!.saveBookmarks(fragment.requireContext(), savedBookmarks)
                fragment.loadContent()
            }
        }
    }
