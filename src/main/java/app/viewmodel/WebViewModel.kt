/*
 * Loads page and post details and custom API data for a web view screen. Post details are written
 * to a private MutableLiveData and exposed read-only through getPostDetail. customApiData is
 * public and mutable, so CustomApiDataJob can write to it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseRepository
import app.obtanix.android.network.models.customApi.webview.CustomApiWebview
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponse
import app.repository.WebviewRepository
import app.network.Resource
import kotlinx.coroutines.launch
import java.util.HashMap

class WebViewModel(val repository: WebviewRepository) : ViewModel() {
    fun loadPageDetails(domainUrl: String, pageId: String, title: String) {
        // The wrapped result of the page-details call is not assigned to any field here.
        viewModelScope.launch { BaseRepository.safeApiCall { repository.getPageDetails(domainUrl, pageId, title) } }
    }

    private val postDetail: MutableLiveData<Resource<PostDetailResponse>> = MutableLiveData()
    val customApiData: MutableLiveData<Resource<CustomApiWebview>> = MutableLiveData()
    /**
     * Observers get a read-only LiveData, so only this class can change post details.
     */
    val getPostDetail: LiveData<Resource<PostDetailResponse>>
        get() = postDetail
    fun loadPostDetails(domainUrl: String, hashMap: HashMap<String, Any>) {
        // viewModelScope runs on the main dispatcher, so assigning value here is allowed. Each
        // call starts a new request, and the last one to finish sets the value.
        viewModelScope.launch { postDetail.value = BaseRepository.safeApiCall { repository.getPostDetails(domainUrl, hashMap) } }
    }}
