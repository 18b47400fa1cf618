/*
 * Removes a bookmark through the repository and reports the outcome through two callbacks. The
 * details view model's isSearching flag lets only one such job run at a time; overlapping calls
 * fail at once.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.removeBookmarksContinuation
import app.network.Resource
import java.util.ArrayList

class RemoveBookmarkJob(private val viewModel: DetailsViewModel,private val bookmarkKey: String,private val bookmarkId: String,private val bookmarks: HashMap<String, ArrayList<Long>>,private val onResult: (Boolean) -> Unit,private val onSuccess: (ArrayList<Long>) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute() {
        // If another job holds the flag, the call is rejected through onResult(false) in the else
        // branch, with no network request.
        if (!viewModel.isSearching) {
            viewModel.isSearching = true
            when (val r = BaseRepository.safeApiCall { removeBookmarksContinuation(viewModel.repository,bookmarkKey,bookmarkId,bookmarks) }) {
                is Resource.ApiError-> { onResult(false)}
                is Resource.Success-> {
                    // The payload is cast without a check. Null data skips onSuccess, but the call
                    // still reports success through onResult(true).
                    val ids = r.data as ArrayList<Long>?
                    if (ids != null) { onSuccess(ids) }
                    onResult(true)
                }
            }
            // The flag is cleared only after the callbacks have run, so a job started from inside
            // onResult is still rejected.
            viewModel.isSearching = false
        } else {
            onResult(false)
        }
    }
}
