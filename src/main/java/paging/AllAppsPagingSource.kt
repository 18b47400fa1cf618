/*
 * Pages through the apps list for one search term, asking the repository for 20 apps per page on
 * the IO dispatcher and turning each returned app into an AppItem with a readable technology
 * label. Paging calls load with a page number, and the keys in each result decide whether another
 * page is requested. A 401, whether as the HTTP status or as the code inside a successful body,
 * calls the logout listener before the load fails.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.obtanix.android.network.response.AllAppsResponse
import app.listener.LogoutListener
import app.model.AppItem
import app.repository.MyAppsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class AllAppsPagingSource(
    private val repository: MyAppsRepository,
    private val search: String,
    private val logoutListener: LogoutListener,
    
) : PagingSource<Int, AppItem>() {

    /**
     * Any refresh restarts from page 1 whatever the current scroll position, so the list is
     * rebuilt from the top.
     */
    override fun getRefreshKey(state: PagingState<Int, AppItem>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppItem> {
        return try {
            val page = params.key ?: 1
            val map = hashMapOf<String, Any>()
            map["page"] = page
            // The nextKey check below assumes this same page size of 20; a smaller limit would end
            // paging after the first page.
            map["limit"] = 20
            map["search_field"] = search
            map["product"] = "wordpress"

            val response: Response<AllAppsResponse> = withContext(Dispatchers.IO) {
                repository.fetchApps(map)
            }

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.code == 200) {
                    val appItems =
                        (body.data ?: emptyList()).let { pages ->
                            ArrayList<AppItem>().apply {
                                if (pages.isNotEmpty()) {
                                    pages.forEach { app ->
                                        val item = AppItem().apply {
                                            name = app.app_name
                                            id = app.id
                                            clientId = app.client_id
                                            clientSecret = app.client_secret
                                            image = app.image
                                            // Technology codes 2 to 5 map to labels, and any other
                                            // code falls to "Unspecified".
                                            technology = when (app.website_technology) {
                                                2 -> "Web to App"
                                                3 -> "Custom App"
                                                4 -> "WordPress App"
                                                5 -> "WooCommerce App"
                                                else -> "Unspecified"
                                            }
                                        }
                                        add(item)
                                    }
                                }
                            }
                        }

                    val prevKey = if (page == 1) null else page - 1
                    // A full page means more may follow: page 3 with 20 items gives prevKey 2 and
                    // nextKey 4, while page 3 with 12 items gives nextKey null and ends paging.
                    val nextKey = if (appItems.isNotEmpty() && appItems.size >= 20) page + 1 else null

                    LoadResult.Page(
                        data = appItems,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )
                } else if (body != null && body.code==401){
                    // A 401 reported inside the body also logs the user out, and the load still
                    // fails.
                    logoutListener.onLogout()
                    LoadResult.Error(Exception("Null Pointer"))
                } else {
                    LoadResult.Error(Exception("Null Pointer"))
                }
            } else {
                // Only a 401 HTTP status logs the user out; any other non-2xx status just fails the load.
                if (response.code() == 401) logoutListener.onLogout()
                LoadResult.Error(Exception("Null Pointer"))
            }
        } catch (e: Exception) {
            // Exceptions from the request or the mapping become an error result rather than
            // escaping the paging flow.
            LoadResult.Error(e)
        }
    }
}
