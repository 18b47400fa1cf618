package app.repository

import app.base.BaseRepository
import app.network.ApiInterface
import com.google.gson.JsonElement

/**
 * Searches the posts of a custom post type for the search screen's paging source.
 */
class CustomSearchRepository(val api: ApiInterface) : BaseRepository() {

    /** The posts of [url] that match [params] (search, page, per_page), as the raw JSON items. */
    suspend fun searchPosts(url: String, params: HashMap<String, Any>): List<JsonElement> =
        api.fetchPosts(url, buildHeaders(), params).asJsonArray.toList()
}
