/*
 * Loads search results page by page for the Paging library, fetching each page through the
 * repository's safeApiCall wrapper. Pages are numbered from 1 and requested 20 at a time. The page
 * number and size are written into the caller's queryMap, so the map passed in is changed on every
 * load. A page shorter than 20 items ends forward paging, and any failure becomes a
 * LoadResult.Error.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.network.Resource
import app.repository.CustomSearchRepository

class CustomSearchPagingSource(
    private val repository: CustomSearchRepository,
    private val apiUrl: String,
    private val queryMap:HashMap<String, Any>
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        // A refresh always restarts from page 1 instead of the page near the current scroll
        // position.
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            // A null key means the initial load, so it starts at page 1.
            val page = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = page
            val response = repository.safeApiCall { repository.searchPosts(apiUrl, queryMap) }
            when (response) {
                is Resource.Success -> {
                    val postsJsonArray = response.data
                    val posts = arrayListOf<Any>()
                    posts.addAll(postsJsonArray)
                    LoadResult.Page(
                        data = posts,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (postsJsonArray.isEmpty() || postsJsonArray.size < 20) null else page + 1
                    )

                }
                is Resource.ApiError -> {
                    // The API's own error details are not passed on, so every failure reaches the
                    // UI as this one message.
                    LoadResult.Error(Exception("Please try again later"))

                }
            }
        } catch (e: Exception) {
            // Any exception thrown while building the request or the page is returned as an error
            // result instead of propagating.
            LoadResult.Error(e)
        }
    }
}
