package app.obtanix.android.network.models.pagesData

import app.obtanix.android.network.models.commonModel.Title

/**
 * A page of WordPress pages (or, from the cache, taxonomy rows shown as pages).
 */
class PagesData : ArrayList<PagesDataItem>()

/**
 * One page of a page list.
 */
data class PagesDataItem(
    val id: Long? = null,
    val title: Title? = null,
    val parent: Int? = 0,
    val link: String? = null,
    val slug: String? = null,
    val status: String? = null,
    val type: String? = null,
    val name: String? = null,
    val taxonomy: String? = null
)
