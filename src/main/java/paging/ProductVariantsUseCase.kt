/*
 * Each load copies the filter map and adds the category, the page size and the page number. It
 * then asks the store's product endpoint for that page through safeApiCall. A success is passed to
 * the listener and becomes a page. An API error becomes a load error carrying the server's
 * message, or a default text when there is none.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.listeners.ProductListListener
import app.network.Resource
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.defaultData.DefaultData
import app.repository.ProductDetailsRepository

/**
 * Pages the products of category [categoryId] that offer the [selectedOptions] (attribute filters),
 * 20 a page from page 1, from the store's product list of [defaultData].
 */
class ProductVariantsUseCase(
    private val repository: ProductDetailsRepository,
    private val categoryId: String,
    private val selectedOptions: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val listener: ProductListListener,
) : PagingSource<Int, Value>() {

    /**
     * A refresh always restarts from page 1, whatever position the list had reached.
     */
    override fun getRefreshKey(state: PagingState<Int, Value>): Int = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val page = params.key ?: 1
        // The map is copied so selectedOptions itself stays unchanged. The three added keys
        // replace any filter with the same name.
        val query = HashMap<String, Any?>(selectedOptions)
        query["category"] = categoryId
        query["per_page"] = 20
        query["page"] = page
        // When the API info or the endpoint is missing, the URL is empty, and it is still
        // requested.
        val url = defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl.orEmpty()
        return when (val response = repository.safeApiCall { repository.api.getNewProducts(url, repository.buildHeaders(), query) }) {
            is Resource.Success -> {
                listener.onProductsLoaded(response.data)
                // A page of fewer than 20 products ends the list. For example, 20 products on page
                // 3 lead to a request for page 4, while 7 stop there.
                LoadResult.Page(
                    data = response.data,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (response.data.size < 20) null else page + 1
                )
            }
            is Resource.ApiError -> LoadResult.Error(Exception(response.errorBody?.message ?: "Please try again later"))
        }
    }
}
