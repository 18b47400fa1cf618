package app.obtanix.android.network.models.postDetailResponse

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.commonModel.Title
import com.google.gson.annotations.SerializedName

/**
 * A post-detail response: the WordPress posts endpoint answers with a list of one item.
 */
class PostDetailResponse : ArrayList<PostDetailResponseItem>()

/**
 * One WordPress post as the detail screen and the offline cache read it.
 */
data class PostDetailResponseItem(
    val author: Long = 0L,
    val content: Content? = null,
    val date: String? = null,
    val excerpt: Excerpt? = null,
    @SerializedName("featured_image_src")
    val featuredImageSource: String = "",
    val format: String? = null,
    val id: Long? = null,
    val link: String? = null,
    val modified: String? = null,
    val slug: String? = null,
    val status: String? = null,
    val sticky: Boolean? = null,
    val title: Title? = null,
    val type: String? = null,
    val _embedded: Embedded? = null
)
