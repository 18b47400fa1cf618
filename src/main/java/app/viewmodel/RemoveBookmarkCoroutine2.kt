/*
 * Removes a bookmark once at a time per PostsListViewModel, guarded by its shared isPending flag,
 * then reports the result through two callbacks.
 */
package app.viewmodel

import app.base.BaseRepository
import app.network.Resource
import app.repository.PostListRemoveBookmarksCoroutine

class RemoveBookmarkCoroutine2(
    private val viewModel: PostsListViewModel,
    private val userId: String,
    private val postId: String,
    private val bookmarkData: HashMap<String, ArrayList<Long>>,
    private val onResult: (Boolean) -> Unit,
    private val onBookmarkSaved: (ArrayList<Long>) -> Unit
) {
    suspend fun execute() {
        // only one request at a time
        if (viewModel.isPending) {
            onResult(false)
            return
        }

        // The flag is set before the suspending call, so a second execute that starts during the
        // request gets onResult(false) immediately.
        viewModel.isPending = true
        val resource = BaseRepository.safeApiCall {
            PostListRemoveBookmarksCoroutine(
                repository = viewModel.repository,
                nonce = userId,
                postType = postId,
                query = bookmarkData
            )()
        }

        // Any Resource other than Success or ApiError calls neither callback, but isPending is
        // still cleared below.
        when (resource) {
            is Resource.Success -> {
                // A Success with null data still reports true but skips onBookmarkSaved.
                resource.data?.let { onBookmarkSaved(it) }
                onResult(true)
            }

            is Resource.ApiError -> onResult(false)
        }
        viewModel.isPending = false
    }
}
