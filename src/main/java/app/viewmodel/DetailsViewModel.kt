package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obtanix.android.network.models.pageDetailResponse.PageDetailResponse
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem
import app.repository.DetailsRepository

/**
 * View model of the post, page and custom-API detail screen: the details that the Details*Coroutine
 * functions fetch through [repository], and the flags that keep one bookmark add and one removal
 * running at a time (addBookmarkTask, RemoveBookmarkJob).
 */
class DetailsViewModel(val repository: DetailsRepository) : ViewModel() {

    var isBookmarking = false

    var isSearching = false

    val customApiDetails: MutableLiveData<PostDetailResponseItem?> = MutableLiveData()

    val pageDetails: MutableLiveData<PageDetailResponse> = MutableLiveData()

    /** The post details, or null when offline without a cached copy (getPostDetails). */
    val postDetails: MutableLiveData<Any?> = MutableLiveData()
}
