/*
 * Loads post, page and custom-post details for a detail screen and pages its related posts. Each
 * fetch launches in viewModelScope and hands its result either to caller callbacks or to the
 * postDetailResponse, pageDetailResponse and customPostResponse LiveData. The token from setToken
 * feeds the shorter fetch overloads. The related-post pager reads url, params, post id, flags and
 * bookmark ids each time it builds a paging source. Bookmark calls go through
 * repository.safeApiCall and pass any returned id list to bookmarkIdsSaver before the success
 * callback.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.network.Resource
import app.obtanix.android.network.models.pageDetailResponse.PageDetailResponse
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponse
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem
import paging.RelatedPostPagingSource
import app.repository.DetailsRepository
import app.repository.getPageDetails
import app.repository.removeBookmarksContinuation
import kotlinx.coroutines.launch

class PostDetailViewModel(
    val repository: DetailsRepository
) : ViewModel() {

    private val _postDetails = MutableLiveData<Resource<PostDetailResponse>>()
    private val _pageDetails = MutableLiveData<Resource<PageDetailResponse>>()
    private val _postDetailsItem: MutableLiveData<Resource<PostDetailResponseItem>> = MutableLiveData()
    /**
     * The paging source receives whichever list object is current when it is built; setPostIds
     * swaps in a new object, so a source that already exists keeps the old one.
     */
    var bookmarkIds: ArrayList<Long> = ArrayList()
    var currentPostId: Long = 0
    var relatedPostsUrl: String = ""
    var relatedPostsParams: HashMap<String, Any?> = HashMap()
    /**
     * hasMore and isActive reach the paging source as values copied at its creation, so changing
     * them affects only sources built after the next refresh or invalidation.
     */
    private var hasMore: Boolean = false
    private var isActive: Boolean = true
    private var token: String = ""
    private var isRefreshing: Boolean = false
    private var isSearching: Boolean = false

    /** Set to false when the post screen opens its media full screen, which the image viewer reads. */
    val isFromProduct: MutableLiveData<Boolean> = MutableLiveData()

    init {
        relatedPostsParams = HashMap()
    }

    /**
     * Six posts per page. The cast to HashMap<String, Any> is unchecked, so null values in
     * relatedPostsParams reach the source unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    val relatedPosts = Pager(PagingConfig(pageSize = 6, initialLoadSize = 6)) {
        RelatedPostPagingSource(
            repository,
            relatedPostsUrl,
            relatedPostsParams as HashMap<String, Any>,
            currentPostId,
            isActive,
            hasMore,
            bookmarkIds
        )
    }.flow.cachedIn(viewModelScope)


    /**
     * Returns at once; PostDetailsCoroutine runs in viewModelScope and calls onSuccess or onError,
     * and it is cancelled if the view model is cleared first.
     */
    fun fetchPost(
        url: String, token: String,
        params: HashMap<String, Any>,
        onSuccess: (PostDetailResponse?) -> (Unit),
        onError: ((Boolean?) -> (Unit))
    ) {
        viewModelScope.launch {
            PostDetailsCoroutine(
                this@PostDetailViewModel,
                url,
                token,
                params,
                onSuccess,
                onError
            ).load()
        }
    }

    /**
     * Like fetchPost, but PostItemsCoroutine delivers a single PostDetailResponseItem to the
     * callbacks.
     */
    fun fetchPostItem(
        url: String, token: String,
        params: HashMap<String, Any>,
        onSuccess: (PostDetailResponseItem?) -> (Unit),
        onError: ((Boolean?) -> (Unit))
    ) {
        viewModelScope.launch {
            PostItemsCoroutine(this@PostDetailViewModel, url, token, params, onSuccess, onError).load()
        }
    }


    /**
     * The stored token is used by the shorter fetchPost and by fetchByUrl, and it is exposed
     * through authToken.
     */
    fun setToken(token: String) {
        this.token = token
    }


    fun setPostIds(postIds: ArrayList<Long>) {
        this.bookmarkIds = postIds
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }


    /** What the detail screen's observers show: a post's details, a page's, a custom post's. */
    val postDetailResponse = MutableLiveData<Resource<PostDetailResponse?>>()
    val pageDetailResponse = MutableLiveData<Resource<PageDetailResponse>>()
    /**
     * Error callbacks map their Boolean? to ApiError with it == true, so a null flag becomes
     * false.
     */
    val customPostResponse = MutableLiveData<Resource<PostDetailResponseItem?>>()

    /** Whether the related posts name their authors (post_settings.show_author_on_post_listing_page). */
    var showAuthor = false

    val authToken: String get() = token

    /** Fetches the post that [params] name ("include[]") into [postDetailResponse]. */
    fun fetchPost(url: String, params: HashMap<String, Any>, forceRefresh: Boolean) =
        fetchPost(url, token, params, { postDetailResponse.value = Resource.Success(it) },
            { postDetailResponse.value = Resource.ApiError(it == true, null, null) })

    /**
     * Stores whatever repository.safeApiCall returns, success or error, in pageDetailResponse.
     */
    fun fetchPage(url: String, pageId: String, pageTitle: String) {
        viewModelScope.launch {
            pageDetailResponse.value = repository.safeApiCall { repository.getPageDetails(url, pageId, pageTitle) }
        }
    }

    /** Fetches a custom post from [url] into [customPostResponse]. */
    fun fetchByUrl(url: String, params: HashMap<String, Any>) =
        fetchPostItem(url, token, params, { customPostResponse.value = Resource.Success(it) },
            { customPostResponse.value = Resource.ApiError(it == true, null, null) })

    /**
     * Callers must fill params with ArrayList<Long> values; the cast is unchecked, so a wrong
     * value type fails only when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    fun addBookmark(url: String, token: String, params: HashMap<String, Any>, onSuccess: () -> Unit, onError: () -> Unit) =
        bookmark(onSuccess, onError) { repository.addBookmark(url, token, params as HashMap<String, ArrayList<Long>>) }

    @Suppress("UNCHECKED_CAST")
    fun removeBookmark(url: String, token: String, params: HashMap<String, Any>, onSuccess: () -> Unit, onError: () -> Unit) =
        bookmark(onSuccess, onError) { removeBookmarksContinuation(repository, url, token, params as HashMap<String, ArrayList<Long>>) }

    /** Keeps the bookmark ids that the server answers to an add or a removal (the screen's SaveApiDataAction). */
    var bookmarkIdsSaver: ((ArrayList<*>) -> Unit)? = null

    /**
     * Runs call through repository.safeApiCall. On Resource.Success, an ArrayList payload goes to
     * bookmarkIdsSaver if one is set, and then onSuccess runs; any other result calls onError.
     */
    private fun bookmark(onSuccess: () -> Unit, onError: () -> Unit, call: suspend () -> Any?) {
        viewModelScope.launch {
            val result = repository.safeApiCall(call)
            if (result is Resource.Success) {
                (result.data as? ArrayList<*>)?.let { bookmarkIdsSaver?.invoke(it) }
                onSuccess()
            } else onError()
        }
    }

    /** Marks the stored posts of [add] bookmarked and those of [remove] not. */
    fun updateOfflineBookmarks(add: ArrayList<Long>, remove: ArrayList<Long>) {
        // Launched without waiting, so callers cannot tell when the stored posts have been
        // updated.
        viewModelScope.launch { repository.updateBookmarkInOffline(add, remove) }
    }
}
