/*
 * Serves two paged post feeds and adds or removes bookmarks for a post list. Both Pager factories
 * read the view model's mutable fields each time they build a new paging source. Changes to
 * currentUrl, queryParams and the flags therefore reach the next source, not one already loading.
 * Bookmark calls run on viewModelScope and report back through a completion callback, plus a
 * callback that receives the returned id list.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.network.Resource
import app.listener.PostListListener
import app.base.safeApiCall
import app.repository.BookmarkAdder
import app.repository.PostListRemoveBookmarksCoroutine
import app.repository.PostListRepository
import kotlinx.coroutines.launch
import paging.PostComposePagingSource
import paging.PostPagingSource

class PostsListViewModel(
    val repository: PostListRepository
) : ViewModel() {


    /**
     * Must be set before postProcessedPagedList is first collected, because its factory reads it;
     * an unset value throws there.
     */
    lateinit var listener: PostListListener
    var isPending = false
    var isLastPage = false
    var isFirstPage = true
    val postsPagedList = Pager(PagingConfig(pageSize = 10)) {
        PostPagingSource(repository, currentUrl, queryParams)
    }.flow.cachedIn(viewModelScope)
    var currentUrl = ""
    var queryParams = HashMap<String, Any>()
    var extraParams = HashMap<String, Any>()
    var searchText = ""
    var isRefreshing = false
    var bookmarkIds = ArrayList<Long>()
    var bookmarkInProgress = false
    /**
     * As written, showAuthor takes isLastPage, showExcerpt takes isFirstPage, featured takes
     * isRefreshing and offlineMap takes extraParams.
     */
    val postProcessedPagedList = Pager(PagingConfig(pageSize = 10)) {
        PostComposePagingSource(
            repository = repository,
            apiUrl = currentUrl,
            queryMap = queryParams,
            showAuthor = isLastPage,
            showExcerpt = isFirstPage,
            featured = isRefreshing,
            listener = listener,
            bookmarkList = bookmarkIds,
            offlineMap = extraParams,
        )
    }.flow.cachedIn(viewModelScope)


    internal fun addBookmark(
        url: String,
        token: String,
        data: HashMap<String, ArrayList<Long>>,
        completion: (Boolean) -> Unit,
        bookmarkIdsRef: (ArrayList<Long>) -> Unit
    ) {
        viewModelScope.launch {
            // The check and the set below have no suspension point between them, so a second add
            // started meanwhile gets false at once.
            if (bookmarkInProgress) {
                completion.invoke(false)
                return@launch
            }
            bookmarkInProgress = true
            when (val result = safeApiCall { BookmarkAdder(repository, url, token, data)() }) {
                is Resource.Success -> {
                    // Null data skips the id callback but still reports success.
                    result.data?.let(bookmarkIdsRef::invoke)
                    completion.invoke(true)
                }
                is Resource.ApiError -> {
                    completion.invoke(false)
                }
            }

            // Cleared after either outcome so that later adds are accepted.
            bookmarkInProgress = false
        }
    }


    internal fun removeBookmark(
        url: String,
        token: String,
        data: HashMap<String, ArrayList<Long>>,
        completion: (Boolean) -> Unit,
        bookmarkIdsRef: (ArrayList<Long>) -> Unit
    ) {
        viewModelScope.launch {
            // Neither reads nor sets bookmarkInProgress, so it may overlap an add.
            when (val result = safeApiCall { PostListRemoveBookmarksCoroutine(repository, url, token, data)() }) {
                is Resource.Success -> {
                    result.data?.let(bookmarkIdsRef::invoke)
                    completion.invoke(true)
                }
                is Resource.ApiError -> {
                    completion.invoke(false)
                }
            }
        }
    }


}
