package app.repository

import app.base.BaseRepository
import app.obtanix.android.base.AppDatabase
import app.network.ApiInterface
import app.network.NetworkMonitor

/**
 * Repository of the post, page and custom-API detail screens and of their bookmarks. It is one class
 * with the addBookmark half that AddBookmarkContinuation.kt declared separately.
 */
class DetailsRepository(
    val apiInterface: ApiInterface,
    val database: AppDatabase?,
    val session: NetworkMonitor?
) : BaseRepository() {

    /** The API under the name that the detail fetches use. */
    val api: ApiInterface get() = apiInterface

    /**
     * Marks the first list bookmarked, then the second unmarked, so an id in both ends unmarked.
     */
    suspend fun updateBookmarkInOffline(postIds: ArrayList<Long>, postIdsDeactivate: ArrayList<Long>) {
        database?.getBookmarkDao()?.updateBookmarkState(postIds, 1)
        database?.getBookmarkDao()?.updateBookmarkState(postIdsDeactivate, 0)
    }

    suspend fun addBookmark(bookmarkId: String, token: String, requestModel: HashMap<String, ArrayList<Long>>): ArrayList<Long> {
        val response = api.addBookmark(bookmarkId, buildHeaders(token), requestModel)
        // Runs only after the request returns without throwing; missing post_ids or database skips
        // the local update.
        requestModel.get("post_ids")?.let {
            database?.getBookmarkDao()?.updateBookmarkState(it, 1)
        }
        return response
    }

}
