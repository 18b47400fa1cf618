package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import androidx.lifecycle.viewModelScope
import app.base.BaseRepository
import app.obtanix.android.network.models.customApi.webview.CustomApiWebview
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponse
import app.repository.ApiRepositoryThree
import app.repository.PageDetailsFetch2
import app.repository.PostDetailsFetch
import app.network.Resource
import kotlinx.coroutines.launch
import java.util.HashMap

class WebViewModel(val repository: ApiRepositoryThree) : ViewModel() {
    fun loadPageDetails(domainUrl: String, pageId: String, title: String) {
        viewModelScope.launch { BaseRepository.safeApiCall(PageDetailsFetch2(repository, domainUrl, pageId, title, null)) }
    }

    private val postDetail: t<Resource<PostDetailResponse>> = t()
    val customApiData: t<Resource<CustomApiWebview>> = t()
    /**
     * Returns postDetail itself under the wider LiveData type, while postDetail stays private.
     */
    val getPostDetail: LiveData<Resource<PostDetailResponse>>
        get() = postDetail
    fun loadPostDetails(domainUrl: String, hashMap: HashMap<String, Any>) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared; overlapping
        // calls each write postDetail, and the last to finish wins.
        viewModelScope.launch { postDetail.i(BaseRepository.safeApiCall(PostDetailsFetch(repository, domainUrl, hashMap, null))) }
    }}
