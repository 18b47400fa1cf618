package app.repository

import app.base.BaseRepository
import app.obtanix.android.base.AppDatabase
import app.network.ApiInterface

class DetailsRepository(
    val api: ApiInterface,
    private val database: AppDatabase?
) : BaseRepository() {

    suspend fun addBookmark(bookmarkId: String, token: String, requestModel: HashMap<String, ArrayList<Long>>): Any? {
        val response = api.addBookmark(bookmarkId, buildHeaders(token), requestModel)
        // Runs only after the request returns without throwing; missing post_ids or database skips
        // the local update.
        requestModel.get("post_ids")?.let {
            database?.getBookmarkDao()?.updateBookmarkState(it, 1)
        }
        return response
    }
}
