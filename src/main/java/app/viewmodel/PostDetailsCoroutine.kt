package app.viewmodel

import app.network.Resource
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponse
import app.repository.getPostDetails

/**
 * Fetches one post's details for [PostDetailViewModel.fetchPost] (from the local database when
 * offline, see getPostDetails) and hands the outcome to the callbacks: [onSuccess] with the details
 * (null when offline without a cached copy), [onError] with whether the connection failed.
 */
class PostDetailsCoroutine(
    private val viewModel: PostDetailViewModel,
    private val url: String,
    private val token: String,
    private val params: HashMap<String, Any>,
    private val onSuccess: (PostDetailResponse?) -> Unit,
    private val onError: (Boolean?) -> Unit,
) {
    suspend fun load() {
        val repository = viewModel.repository
        when (val result = repository.safeApiCall { getPostDetails(repository, url, params) }) {
            is Resource.Success -> onSuccess(result.data as? PostDetailResponse)
            is Resource.ApiError -> onError(result.isNetworkError)
        }
    }
}
