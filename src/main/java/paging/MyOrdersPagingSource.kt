/*
 * Loads the user's orders page by page for the Paging library, 20 per page starting at page 1. The
 * request passes a copy of the query map, but page and per_page are first written into the
 * caller's own map. After each load, stateListener is told whether to show the empty state. On an
 * API error it is always told true. A missing connection on the first page becomes a
 * NoInternetException, so the UI can tell it apart from a later failure.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.network.Resource
import errors.NoInternetException
import app.listener.ItemListener
import app.repository.MyOrdersRepository
import app.repository.getOrderDetails

class MyOrdersPagingSource(
    private val repository: MyOrdersRepository,
    private val apiUrl: String,
    private val queryMap:HashMap<String, Any>,
    private val token: String,
    private val stateListener:ItemListener
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        // A refresh always starts again from page 1.
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            val page = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = page
            // The copy widens the value type to Any? for getOrderDetails, and the token is passed
            // along with each request.
            val response = repository.safeApiCall { getOrderDetails(repository,apiUrl,token, HashMap<String, Any?>(queryMap)) }
            when (response) {
                is Resource.Success -> {
                    val ordersList = response.data
                    // Only the page just loaded decides this flag, so an empty page after full
                    // pages still sets it to true.
                    stateListener.setEmpty(ordersList.isEmpty())
                    val orders = arrayListOf<Any>()
                    orders.addAll(ordersList)
                    LoadResult.Page(
                        data = orders,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (ordersList.isEmpty() || ordersList.size < 20) null else page + 1
                    )

                }
                is Resource.ApiError -> {
                    // Any error is shown as the empty state, even when earlier pages loaded.
                    stateListener.setEmpty(true)
                    LoadResult.Error(
                        if (response.noInternet && page == 1) NoInternetException()
                        else Exception("Please try again later")
                    )

                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
