/*
 * Pages raw PostsDataItem results for Android Paging, passing fetched posts through without
 * conversion. It uses the same 1-based page keys, page size of 20 and error mapping as
 * PostComposePagingSource, but has no listener callback and no per-item settings.
 */
package paging

import app.obtanix.android.network.models.postsData.PostsData
import app.obtanix.android.network.models.postsData.PostsDataItem
import app.base.safeApiCall
import app.repository.FetchPostsResponseCoroutine
import app.repository.PostListRepository
import androidx.paging.PagingSource
import androidx.paging.PagingState
import errors.NoInternetException
import app.network.Resource

class PostPagingSource(
    val repository: PostListRepository,
    val apiUrl: String,
    val queryMap: HashMap<String, Any>,
) : PagingSource<Int, PostsDataItem>() {

    /**
     * Refresh always restarts at the first page, regardless of scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, PostsDataItem>): Int {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostsDataItem> {
        return try {
            // Start refresh at page 1 if undefined.
            val nextPageNumber = params.key ?: 1
            // Mutates the caller's queryMap on each load; the page size must stay equal to the 20
            // used for nextKey.
            queryMap["per_page"] = 20
            queryMap["page"] = nextPageNumber
            when (val fetchData = safeApiCall {
                FetchPostsResponseCoroutine(repository, apiUrl, queryMap)()
            }) {
                is Resource.Success -> {
                    val resp = fetchData.data as PostsData
                    val itemList = ArrayList<PostsDataItem>()
                    itemList.addAll(resp)

                    // Example: a full page of 20 on page 2 gives keys 1 and 3, while a short page
                    // of 5 gives nextKey null and stops loading.
                    LoadResult.Page(
                        data = itemList,
                        prevKey = if (nextPageNumber == 1) null else nextPageNumber - 1,
                        nextKey = if (resp.isEmpty() || resp.size < 20) null else nextPageNumber + 1
                    )
                }

                is Resource.ApiError -> {
                    // Only a no-internet error on the first page maps to NoInternetException;
                    // every other failure gets a generic exception.
                    if ((fetchData as? Resource.ApiError)?.noInternet == true)
                        if (nextPageNumber == 1) {
                            // network failed on first page
                            LoadResult.Error(NoInternetException())
                        } else {
                            LoadResult.Error(Exception("Please try again later"))
                        }
                    else LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            // Exceptions, including a failed PostsData cast, become an error page without being
            // logged.
            LoadResult.Error(e)
        }
    }

}
