package app.repository

import app.obtanix.android.network.models.postsData.PostsData
import java.util.HashMap

/**
 * Coroutine that fetches generic post responses from the network.
 *
 * Returns the JSON response parsed into [PostsData], without local database
 * fallback or storage.
 *
 * @property repository The [PostListRepository] providing the API interface.
 * @property endpoint The API endpoint URL.
 * @property queryParams Query parameters for the request.
 */
class FetchPostsResponseCoroutine(
    private val repository: PostListRepository,
    private val endpoint: String,
    private val queryParams: HashMap<String, Any>
) {
    /**
     * Always goes to the network: there is no session connectivity check, no ThemeHelper.offlineMode check and no
     * database read or write.
     */
    suspend operator fun invoke(): PostsData {
        val headers = repository.buildHeaders()
        val response = repository.apiInterface.fetchPosts(endpoint, headers, queryParams)
        return repository.parsePostsData(response)
    }
}
