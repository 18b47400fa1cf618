/*
 * Holds the bookmark screen's paged post stream and its add and remove calls. loadBookmarks stores
 * the endpoint, token, id lists and flags in fields, and the Pager's factory reads those fields
 * each time it builds a BookmarkPagingSource, so loadBookmarks must run before stateFlow is first
 * collected. addBookmark and removeBookmark run repository calls in viewModelScope and answer
 * through two callbacks: one gets the returned id list, the other a success flag.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.listener.PostListListener
import app.network.Resource
import app.repository.BookmarkRepository
import app.repository.addBookmarkContinuation2
import kotlinx.coroutines.launch
import paging.BookmarkPagingSource

class BookmarkViewModel(val repository: BookmarkRepository) : ViewModel() {
    /**
     * Set only by loadBookmarks; the paging factory reads it, so building a source before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: PostListListener
    private var isLoading = false
    private var isRefreshing = false
    /**
     * Guards addBookmark alone and is true while an add request is in flight.
     */
    private var isBusy = false
    var isDone = false
    private var currentUrl: String = ""
    private var params: HashMap<String, Any> = hashMapOf()
    private var removeBookmarks: HashMap<String, Any> = hashMapOf()
    private var hasMore = true
    private var currency = ""
    private var bookmarkIds: ArrayList<Long> = arrayListOf()
    private var removedIds: ArrayList<Long> = arrayListOf()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collectors that come back after a
     * configuration change share them instead of reloading.
     */
    val stateFlow = Pager(
        PagingConfig(
            pageSize = 12,
            prefetchDistance = 12,
            enablePlaceholders = false
        )
    ) {
        // Field values are read when each source is built: hasMore carries showExcerpts, isLoading
        // bookmarked, isRefreshing showAuthor and currency the token.
        BookmarkPagingSource(
            repository,
            currentUrl,
            params,
            listener,
            showExcerpts = hasMore,
            bookmarked = isLoading,
            showAuthor = isRefreshing,
            bookmarkList = bookmarkIds,
            bookmarkOfflineList = removedIds,
            token = currency

        )
    }.flow.cachedIn(viewModelScope)

    /**
     * Points [stateFlow]'s next paging source at the posts endpoint [url] for the bookmarked
     * [ids], sent with [token]: online they are the include filter (WordPress answers no post for
     * include=0, so no ids give an empty list), offline they are read from Room in
     * [offlineIds]' order. Every row is marked bookmarked.
     */
    fun loadBookmarks(
        listener: PostListListener, url: String, token: String, ids: ArrayList<Long>,
        offlineIds: ArrayList<Long>, showExcerpts: Boolean, showAuthor: Boolean
    ) {
        this.listener = listener
        currentUrl = url
        currency = token
        bookmarkIds = ids
        removedIds = offlineIds
        // Example: ids [5, 9] give include "5,9", and an empty list gives "0"; _embed is sent with
        // no value.
        params = hashMapOf("include" to ids.joinToString(",").ifEmpty { "0" }, "_embed" to "")
        hasMore = showExcerpts
        isRefreshing = showAuthor
        // This is always set to true here, so every source built after this call gets bookmarked =
        // true.
        isLoading = true
    }


    fun addBookmark(
        url: String,
        token: String,
        params: HashMap<String, ArrayList<Long>>,
        onSuccess: (Boolean) -> Unit,
        onResult: (ArrayList<Long>?) -> Unit
    ) {
        viewModelScope.launch {
            // Only one add request at a time; a second one reports failure right away.
            if (isBusy) {
                onSuccess(false)
                return@launch
            }
            isBusy = true
            when (val result = repository.safeApiCall { addBookmarkContinuation2(
                repository,
                url,
                token,
                params
            ) }) {
                is Resource.Success -> {
                    val bookmarkData = result.data
                    // A success without data skips onResult but still reports true.
                    if (bookmarkData != null) {
                        onResult.invoke(bookmarkData)
                    }
                    onSuccess(true)
                }

                is Resource.ApiError -> {
                    onSuccess(false)
                }
            }
            // Cleared once the request has returned, so the next add can go ahead.
            isBusy = false
        }
    }

    fun removeBookmark(
        url: String,
        token: String,
        params: HashMap<String, ArrayList<Long>>,
        onSuccess: (Boolean) -> Unit,
        onResult: (ArrayList<Long>?) -> Unit
    ) {
        // There is no busy guard here, so overlapping removals each send a request and each call
        // back.
        viewModelScope.launch {
            when (val result = repository.safeApiCall { repository.removeBookmarks(
                url,
                token,
                params
            ) }) {
                is Resource.Success -> {
                    val bookmarkData = result.data
                    if (bookmarkData != null) {
                        onResult.invoke(bookmarkData)
                    }
                    onSuccess(true)
                }

                is Resource.ApiError -> {
                    onSuccess(false)
                }
            }
        }
    }
}
