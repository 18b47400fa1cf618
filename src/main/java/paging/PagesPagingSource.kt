/*
 * Loads pages page by page, 20 at a time starting from 1, and turns each result into PageListItem
 * rows for the Paging library. Before the rows are built, each successful response is also handed
 * to pagesStore. On an API error, pagesStore is notified only when the first page fails for lack
 * of a connection. Every error, whatever its cause, reaches the Paging library as one generic
 * message. The page number and size are written into the caller's queryMap before each request.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.network.Resource
import app.obtanix.android.network.models.pagesData.PagesData
import app.listener.PageListActions
import app.page.PageListItem
import app.repository.PageListRepository
import app.repository.getPaginatedPagesContinuation

class PagesPagingSource(
    private val repository: PageListRepository,
    private val apiUrl: String,
    private val queryMap:HashMap<String, Any>,
    private val pagesStore: PageListActions)
    : PagingSource<Int, PageListItem>() {

    override fun getRefreshKey(state: PagingState<Int, PageListItem>): Int? {
        // A refresh always reloads from page 1.
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PageListItem> {
        return try {
            val page = params.key ?: 1
            queryMap["per_page"] = 20
            queryMap["page"] = page
            // The same shared queryMap is passed directly, not copied.
            val response = repository.safeApiCall { getPaginatedPagesContinuation(repository,apiUrl, queryMap) }
            when (response) {
                is Resource.Success -> {
                    val pagesData = response.data
                    // The data is cast to PagesData here. If the cast fails, the exception is
                    // caught below and returned as an error result.
                    pagesStore.setPages(pagesData as PagesData)
                    val pages = arrayListOf<PageListItem>()
                    pagesData.forEach {
                        val pageListItemData = PageListItem().also {di->
                            di.title = it.title?.rendered
                            // Id and parent are turned into text by string templates, so a null
                            // value would become the text "null".
                            di.id = "${it.id}"
                            di.parent = "${it.parent}"
                        }
                        pages.add(pageListItemData)
                    }
                    LoadResult.Page(
                        data = pages,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (pagesData.isEmpty() || pagesData.size < 20) null else page + 1
                    )

                }
                is Resource.ApiError -> {
                    // Later-page connection failures do not trigger this callback. The first page
                    // is the one where the list would otherwise be blank.
                    if(response.noInternet && page==1)  pagesStore.onNoInternet()
                    LoadResult.Error(Exception("Please try again later"))

                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
