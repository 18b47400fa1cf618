/*
 * Loads reviews page by page for the Paging library and passes each page of ReviewData through as
 * untyped items. Each load writes the page size and number into the shared query map and fetches
 * through the repository's safe call. A missing connection is reported as NoInternetException, and
 * other API errors are reported as a generic exception.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import errors.NoInternetException
import app.network.Resource
import app.network.Resource.ApiError
import app.obtanix.android.network.models.reviews.ReviewData
import app.repository.getAllReviews
import app.repository.ReviewRepository

class ReviewsPagingSource(
    private val repository: ReviewRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any?>
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            // A null key loads page 1, and the map is overwritten in place on every load.
            val nextPage = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = nextPage

            val response = repository.safeApiCall { repository.getAllReviews(apiUrl, queryMap) }

            when (response) {
                is Resource.Success -> {
                    var listData = LoadResult.Page(
                        data = ArrayList<Any>().apply { addAll(response.data as ReviewData) },
                        prevKey = if (nextPage == 1) null else nextPage - 1,
                        nextKey = if ((response.data).isEmpty() || (response.data).size < 20) {
                            null
                        } else {
                            nextPage + 1
                        }
                    )
                    listData

                }
                is ApiError -> {
                    if (response.noInternet)
                        LoadResult.Error(NoInternetException())
                    else
                        LoadResult.Error(Exception("Please try again later"))
                }
            }

        }

        catch (exception: Exception) {
            // Thrown exceptions, such as a failed cast to ReviewData, become a load error instead
            // of escaping load.
            return LoadResult.Error(exception)
        }
    }
}
