package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import errors.NoInternetException
import app.listeners.ProductListListener
import app.network.Resource
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.defaultData.DefaultData
import app.repository.ProductListRepository
import app.repository.getNewProductsContinuation

/**
 * Pages the products of [url] with the screen's [queryParams] (sort, filters, "limit" as the page
 * size), numbering pages from 1; a page shorter than the page size ends the list. The first page
 * tells the [listener] whether the list is empty or the store could not be reached, and, once a
 * first page arrives after the store could not be reached, that the list is connected again (the
 * screen then reloads, so a first page that follows a good one doesn't tell it again).
 */
open class ProductListSource(
    private val repository: ProductListRepository,
    private val url: String,
    private val queryParams: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val listener: ProductListListener,
    private val isLoggedIn: Boolean,
    private val isFirstLoad: Boolean,
) : PagingSource<Int, Value>() {

    override fun getRefreshKey(state: PagingState<Int, Value>): Int = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val page = params.key ?: 1
        val perPage = (queryParams["limit"] as? Int) ?: params.loadSize
        val query = HashMap<String, Any>(queryParams)
        query["per_page"] = perPage
        query["page"] = page
        val response = repository.safeApiCall { getNewProductsContinuation(repository, url, "", query) }
        return when (response) {
            is Resource.Success -> {
                val products = response.data
                listener.hideProgressBar()
                if (page == 1) {
                    if (wasOffline) listener.showConnectedState()
                    wasOffline = false
                    listener.onEmptyStateChanged(products.isEmpty())
                }
                listener.onProductsLoaded(products)
                LoadResult.Page(
                    data = products,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (products.size < perPage) null else page + 1
                )
            }
            is Resource.ApiError -> {
                listener.hideProgressBar()
                if (response.isNetworkError && page == 1) {
                    wasOffline = true
                    listener.showNoInternetState()
                    LoadResult.Error(NoInternetException())
                } else {
                    LoadResult.Error(Exception(response.errorBody?.message ?: "Please try again later"))
                }
            }
        }
    }

    private companion object {
        /** Whether the last first page failed because the store could not be reached. */
        var wasOffline = false
    }
}
