package app.obtanix.android.network.models.pageDetailResponse

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.commonModel.Links
import app.obtanix.android.network.models.commonModel.Title

/**
 * A page-detail response: the WordPress pages endpoint answers with a list of one item.
 */
class PageDetailResponse : ArrayList<PageDetailResponseItem>()

/**
 * One WordPress page, in the order of the positional constructor the offline cache uses.
 */
data class PageDetailResponseItem(
    val _links: Links? = null,
    val acf: Any? = null,
    val ams_acf: Any? = null,
    val author: Int = 0,
    val comment_status: String? = null,
    val content: Content? = null,
    val date: String? = null,
    val date_gmt: String? = null,
    val excerpt: Excerpt? = null,
    val featured_media: Int = 0,
    val guid: Any? = null,
    val id: Long = 0L,
    val link: String = "",
    val menu_order: Int = 0,
    val meta: Any? = null,
    val modified: String? = null,
    val modified_gmt: String? = null,
    val parent: Int = 0,
    val ping_status: String? = null,
    val slug: String? = null,
    val status: String? = null,
    val template: String? = null,
    val title: Title = Title(""),
    val type: String? = null
)
