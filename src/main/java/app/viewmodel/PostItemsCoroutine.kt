package app.viewmodel

import app.network.Resource
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem
import app.repository.getCustomApiData

/**
 * Fetches one custom post's details for [PostDetailViewModel.fetchPostItem] (getCustomApiData: the
 * local database when offline) and hands the outcome to the callbacks: [onSuccess] with the item,
 * [onError] with whether the connection failed.
 */
class PostItemsCoroutine(
    private val viewModel: PostDetailViewModel,
    private val url: String,
    private val token: String,
    private val params: HashMap<String, Any>,
    private val onSuccess: (PostDetailResponseItem?) -> Unit,
    private val onError: (Boolean?) -> Unit,
) {
    suspend fun load() {
        val repository = viewModel.repository
        when (val result = repository.safeApiCall { repository.getCustomApiData(url, params) }) {
            is Resource.Success -> onSuccess(result.data)
            is Resource.ApiError -> onError(result.isNetworkError)
        }
    }
}
