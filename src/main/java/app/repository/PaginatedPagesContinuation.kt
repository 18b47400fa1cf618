/*
 * Loads one batch of pages, choosing the source by connectivity. Offline, it reads cached pages
 * from the database only when offline mode is on and converts them to PagesData, else returns
 * null. Online, it fetches from the API, caches each page when offline mode is on, and returns the
 * fetched data unchanged.
 */
package app.repository

import androidx.activity.ThemeHelper
import app.entity.PagesEntity
import app.obtanix.android.network.models.commonModel.Title
import app.obtanix.android.network.models.pagesData.PagesData
import app.obtanix.android.network.models.pagesData.PagesDataItem

suspend fun getPaginatedPagesContinuation(
    repository: PageListRepository,
    pageQuery: String,
    params: HashMap<String, Any>
): PagesData? {
    // With no monitor, session is null and the request goes online.
    val isOffline = repository.session != null && !repository.session.isConnected()

    return if (isOffline) {
        val entities = if (ThemeHelper.offlineMode) {
            // Missing per_page defaults to 20 and page to 0; a present non-Int value makes the
            // cast throw.
            val limit = (params["per_page"] ?: 20) as Int
            val pageNumber = (params["page"] ?: 0) as Int
            // Pages 0 and 1 both give offset 0; page 3 with per_page 20 gives offset 40.
            val offset = if (pageNumber == 0) 0 else (pageNumber - 1) * limit
            repository.database?.getBookmarkDao()?.getPages(limit, offset)
        } else null
        
        entities?.let {
            val data = it.map { entity ->
                PagesDataItem(
                    id = entity.page_id.toLong(),
                    title = entity.title,
                    status = entity.status,
                    type = entity.type,
                    slug = entity.slug,
                    parent = entity.parent_id
                )
            }
            PagesData().apply { addAll(data) }
        }
    } else {
        val onlineData = repository.api.getPaginatedPages(
            url = pageQuery,
            headers = repository.buildHeaders(),
            params = params
        )
        
        // Cache the pages in the database when offline mode is enabled
        if (ThemeHelper.offlineMode) {
            val pages = onlineData.mapNotNull { item ->
                val pageId = (item.id ?: 0L).toString()
                PagesEntity(
                    page_id = pageId,
                    title = (item.title ?: Title("")),
                    status = (item.status ?: ""),
                    parent_id = (item.parent ?: 0),
                    type = (item.type ?: ""),
                    slug = (item.slug ?: "")
                )
            }
            repository.database?.getBookmarkDao()?.insertPages(pages)
        }
        onlineData
    }
}
