package app.repository

import app.base.BaseRepository
import app.network.ApiInterface
import app.obtanix.android.network.models.customApi.webview.CustomApiWebview
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponse

/**
 * Repository class for the webview API calls: custom API data, post details and page details.
 */
class WebviewRepository(private val apiService: ApiInterface) : BaseRepository() {

    /**
     * The caller supplies the whole endpoint. Default headers are added, and the result comes back
     * untyped as Any.
     */
    suspend fun getCustomApiData(endPoint: String): CustomApiWebview {
        return apiService.getCustomApiData(endPoint, buildHeaders())
    }

    /**
     * Fetches details of a specific post based on the provided URL and query parameters.
     *
     * @param endUrl The URL to fetch post details.
     * @param queryData A map of query parameters for the network call.
     * @return The post details as an object.
     */
    suspend fun getPostDetails(
        endUrl: String,  queryData: HashMap<String, Any>,
    ): PostDetailResponse {
        return apiService.getPostDetails(endUrl, buildHeaders(), queryData)
    }

    suspend fun getPageDetails(
        endUrl: String,
        pageId: String,
        pageSlug: String
    ): Any {
        // Both "include[]" and "page_id" carry the same pageId, so the request names the page
        // twice.
        val parameters = mutableMapOf<String, String>(
            "include[]" to pageId,
            "page_id" to pageId
        ).apply {
            // An empty slug adds no "page_title" key, leaving the id as the only filter.
            if (pageSlug.isNotEmpty()) {
                this["page_title"] = pageSlug
            }
        }
        return apiService.getPageDetails(endUrl, buildHeaders(), parameters)
    }
}
