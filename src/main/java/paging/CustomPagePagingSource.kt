/*
 * Loads custom pages 20 at a time through the repository, hands each successful batch to the
 * callbacks, and maps every page to a PageListItem with a title, id and parent id. On the first
 * page, failures are reported to the callbacks as either no internet or a server error, and every
 * failure returns the same generic error.
 */
package paging

import app.base.BaseRepository
import app.listener.PageListActions
import app.repository.getPaginatedPages
import app.page.PageListItem
import app.repository.CustomPageRepository
import app.network.Resource
import androidx.paging.PagingSource
import androidx.paging.PagingState

class CustomPagePagingSource(
    private val repository: CustomPageRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val callbacks: PageListActions,
    private val offlineMap: HashMap<String, Any>
) : PagingSource<Int, PageListItem>() {

    override fun getRefreshKey(state: PagingState<Int, PageListItem>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PageListItem> {
        return try {
            val page = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = page

            // onPagesLoaded runs for every successful page, not only the first, and before the
            // items are mapped.
            val pages = when (val result =
                BaseRepository.safeApiCall { repository.getPaginatedPages(apiUrl, queryMap, offlineMap) }) {
                is Resource.Success -> {
                    // Notify the callback that pages are loaded
                    callbacks.onPagesLoaded(result.data)
                    result.data
                }

                is Resource.ApiError -> {
                    when {
                        result.isNetworkError -> {
                            // These callbacks fire only for page 1, so a failing later page
                            // reports nothing beyond the error result.
                            if (page == 1) callbacks.onNoInternet()
                        }

                        else -> {
                            if (page == 1) callbacks.onServerError()
                        }
                    }

                    return LoadResult.Error(Exception("Please try again later"))
                }
            }

            // Transform Custom Page to PageListItem
            val pageListItems = pages.map { page ->
                PageListItem().apply {
                    // A null or empty rendered title falls back to the page's name.
                    title = if (!page.title?.rendered.isNullOrEmpty()) {
                        page.title?.rendered
                    } else {
                        page.name
                    }
                    id = page.id.toString()
                    parent = page.parent.toString()
                }
            }

            val prevKey = if (page == 1) null else page - 1
            // A full batch means another page may exist: page 1 with 20 results gives nextKey 2,
            // while with 5 results nextKey is null.
            val nextKey = if (pages.isNullOrEmpty() || pages.size < 20) null else page + 1

            LoadResult.Page(
                data = pageListItems,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
