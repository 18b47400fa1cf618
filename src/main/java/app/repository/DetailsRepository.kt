package app.repository

import app.base.BaseRepository
import app.obtanix.android.base.AppDatabase
import app.network.ApiInterface
import app.obtanix.android.network.NetworkMonitor

class DetailsRepository(
    val apiInterface: ApiInterface,
    val database: AppDatabase?,
    val session: NetworkMonitor?
) : BaseRepository() {

    /**
     * Marks the first list bookmarked, then the second unmarked, so an id in both ends unmarked.
     */
    suspend fun updateBookmarkInOffline(postIds: ArrayList<Long>, postIdsDeactivate: ArrayList<Long>) {
        database?.getBookmarkDao()?.updateBookmarkState(postIds, 1)
        database?.getBookmarkDao()?.updateBookmarkState(postIdsDeactivate, 0)
    }

}
