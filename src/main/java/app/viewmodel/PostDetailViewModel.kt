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
import kotlinx.coroutines.launch

class PostDetailViewModel(
    val repository: DetailsRepository
) : ViewModel() {

    private val _postDetails = MutableLiveData<Resource<PostDetailResponse>>()
    private val _pageDetails = MutableLiveData<Resource<PageDetailResponse>>()
    private val _postDetailsItem: MutableLiveData<Resource<PostDetailResponseItem>> = MutableLiveData()
    private var postIds: ArrayList<Long> = ArrayList()
    private var postId: Long = 0
    private var requestPostDetail: String = ""
    private var params: HashMap<String, Any> = HashMap()
    private var hasMore: Boolean = false
    private var isActive: Boolean = true
    private var token: String = ""
    private var isRefreshing: Boolean = false
    private var isSearching: Boolean = false

    /** Set to false when the post screen opens its media full screen, which the image viewer reads. */
    val isFromProduct: MutableLiveData<Boolean> = MutableLiveData()

    init {
        params = HashMap()
    }

    /**
     * The factory runs again for each new paging source, so values set through setPostIds,
     * setHasMore or params take effect only after the next refresh or invalidation. The first load
     * is six items, the same as later pages, instead of Paging's default of three pages. cachedIn
     * keeps loaded pages for the ViewModel's lifetime.
     */
    val postResults = Pager(PagingConfig(pageSize = 6, initialLoadSize = 6)) {
        RelatedPostPagingSource(
            repository,
            requestPostDetail,
            params,
            postId,
            isActive,
            hasMore,
            postIds
        )
    }.flow.cachedIn(viewModelScope)


    fun fetchPost(
        url: String, token: String,
        params: HashMap<String, Any>,
        onSuccess: (PostDetailResponse?) -> (Unit),
        onError: ((Boolean?) -> (Unit))
    ) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared and the
        // callbacks may then never run.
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


    fun setToken(token: String) {
        this.token = token
    }


    fun setPostIds(postIds: ArrayList<Long>) {
        this.postIds = postIds
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

}
