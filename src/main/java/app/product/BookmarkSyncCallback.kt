/*
 * Runs with a Boolean outcome for the ids in ids, on behalf of a PostDetailFragment. On true it
 * clears and reloads bookmarkViewModel, removes the ids from bookmarkMap and saves a copy with
 * ApiData.saveIdList. On false it appends the ids to the stored bookmarks, saves them and calls
 * loadContent.
 */
package app.product

import app.obtanix.android.network.ApiData
import kotlin.jvm.internal.Lambda

class BookmarkSyncCallback(
    val item: PostDetailFragment,
    val ids: ArrayList<Long>,
    val bookmarkMap: HashMap<Long, Boolean>,
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override operator fun invoke(result: Boolean) {
        if (result) {
            val start_INDEX: Int = PostDetailFragment.Companion.START_INDEX
            item.bookmarkViewModel.clear()
            item.bookmarkViewModel.reload()
            // Drop the handled ids from the stored id map
            for (element in ids) {
                bookmarkMap.remove(element)
            }
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // bookmarkMap itself is edited in place for the caller, while saveIdList receives a
            // new HashMap copy of it.
            ApiData.saveIdList(HashMap(bookmarkMap), item.requireContext())
        } else {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val prev = ApiData.loadBookmarks(item.requireContext())
            prev.addAll(ids)
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.saveBookmarks(item.requireContext(), prev)
            item.loadContent()
        }
    }
}
