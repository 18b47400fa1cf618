package app.repository

import app.base.BaseRepository
import app.obtanix.android.base.AppDatabase
import app.network.ApiInterface
import app.network.NetworkMonitor

/**
 * Repository to handle bookmarks
 */

class BookmarkRepository(
    val apiInterface: ApiInterface,
    val database: AppDatabase?,
    val secondaryApi: NetworkMonitor?
    ) : BaseRepository() {

    /**
     * update bookmarks state: [bookmarkIds] are stored with state 1, [offlineIds] with state 0
     */
    suspend fun updateBookmarkInOffline(bookmarkIds: ArrayList<Long>, offlineIds: ArrayList<Long>) {
        database?.getBookmarkDao()?.updateBookmarkState(bookmarkIds, 1)
        // Runs after the state-1 update, so an id in both lists ends with state 0; a null database
        // skips both updates.
        database?.getBookmarkDao()?.updateBookmarkState(offlineIds, 0)
    }

}
