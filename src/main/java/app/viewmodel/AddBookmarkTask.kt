/*
 * Adds a bookmark through the repository while the isBookmarking flag turns away overlapping calls
 * with false. It reports success or an API error through onResult and passes any returned ids to
 * onBookmarks.
 */
package app.viewmodel

import app.network.Resource
import app.base.UnexpectedResultException
import app.base.safeApiCall

internal suspend fun addBookmarkTask(target: DetailsViewModel, requestParam: String, extraParam: String, bookmarkMap: HashMap<String, ArrayList<Long>>, onResult: (Boolean) -> Unit, onBookmarks: (ArrayList<Long>) -> Unit) {
    // Only one bookmark request at a time
    if (!target.isBookmarking) {
        target.isBookmarking = true
        val result = safeApiCall { target.repository.addBookmark(requestParam, extraParam, bookmarkMap) }
        when (result) {
            is Resource.Success -> {
                // A Success with null data still reports true, but onBookmarks is skipped.
                result.data?.apply { onBookmarks.invoke(this) }
                onResult.invoke(true)
            }
            is Resource.ApiError -> onResult.invoke(false)
            else ->throw UnexpectedResultException()
        }
        target.isBookmarking = false
    } else onResult.invoke(false)
}
