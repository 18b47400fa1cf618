package app.repository

import androidx.activity.ThemeHelper
import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Title
import app.obtanix.android.network.models.pageDetailResponse.PageDetailResponse
import app.obtanix.android.network.models.pageDetailResponse.PageDetailResponseItem
import app.entity.PageDetailsEntity

/**
 * this function would first check if the device is connected
 * if yes get details from server and save them in local db when offline mode is enabled
 * if not give data from local db when offline mode is enabled, else an empty response
 * @param restBase is the extension of the end point from where data shall be fetched
 * @param pageId this shall be ID of the page which is to be fetched from server
 * @param pageTitle title of the page, sent to the server only when not empty
 * @return PageDetails which is pageDetails item
 */
suspend fun DetailsRepository.getPageDetails(
    restBase: String, pageId: String, pageTitle: String
): PageDetailResponse {

    // A null session counts as online. Only an explicit disconnect reads pages from the bookmark
    // table.
    if (session != null && !session?.isConnected()!!) {
        // get data from local db here
        if (ThemeHelper.offlineMode) {
            // Offline never returns null. A missing DAO, a null query result or a disabled flag
            // all give an empty response.
            return database?.getBookmarkDao()?.let {
                it.getPageById(pageId)?.let { pageDetailsEntities ->
                    val pageDetailsList = PageDetailResponse().apply {
                        addAll(arrayListOf<PageDetailResponseItem>().apply {
                            // Each cached row becomes one item. Fields not stored locally are
                            // filled with empty strings, zeros, nulls or bare Any() objects.
                            pageDetailsEntities.forEach { item ->
                                add(
                                    PageDetailResponseItem(
                                        null,
                                        Any(),
                                        Any(),
                                        0,
                                        "",
                                        item.content,
                                        "",
                                        "",
                                        null,
                                        0,
                                        null,
                                        item.page_id.toLong(),
                                        item.link ?: "",
                                        0,
                                        Any(),
                                        "",
                                        "",
                                        item.parent_id,
                                        "",
                                        item.slug ?: "",
                                        item.status ?: "",
                                        "",
                                        (item.title ?: Title("")),
                                        item.type ?: ""
                                    )
                                )
                            }
                        })
                    }
                    return pageDetailsList
                } ?: kotlin.run {
                    return PageDetailResponse()
                }

            } ?: kotlin.run {
                return PageDetailResponse()
            }
        }
        return PageDetailResponse()
    }

    // get post details from server here

    val headers = buildHeaders()
    val queryParams = linkedMapOf<String, String>().apply {
        // The same id goes under both keys, so pageId "42" sends include[]=42 and page_id=42. The
        // LinkedHashMap keeps this insertion order.
        this["include[]"] = pageId
        this["page_id"] = pageId
        if (pageTitle.isNotEmpty()) {
            this["page_title"] = pageTitle
        }
    }
    val response = api.fetchPageDetails(
        restBase, headers, queryParams
    )

    // Only the first item is cached. An empty response caches nothing but is still returned.
    if (ThemeHelper.offlineMode && response.size > 0) {
        val item = response[0]
        // Content is cast to the common model type. Any other runtime type throws
        // ClassCastException, and then the response is never returned.
        val pageDetails = PageDetailsEntity(
            page_id = item.id.toString(),
            title = item.title ?: Title(""),
            status = item.status ?: "",
            parent_id = item.parent,
            type = item.type ?: "",
            slug = item.slug ?: "",
            content = item.content as Content,
            link = item.link
        )
        // now insert the data into database here
        database?.getBookmarkDao()?.insertPageDetails(pageDetails)
    }


    return response
}
