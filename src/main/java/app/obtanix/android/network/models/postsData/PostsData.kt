package app.obtanix.android.network.models.postsData

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.commonModel.Title
import app.obtanix.android.network.models.postDetailResponse.Embedded
import com.google.gson.annotations.SerializedName

/**
 * A page of WordPress posts.
 */
class PostsData : ArrayList<PostsDataItem>()

/**
 * One post of a list. author is a Number because the cached rows hold it as Int (posts) or Long
 * (custom posts).
 */
data class PostsDataItem(
    val author: Number? = null,
    val content: Content? = null,
    val date: String? = null,
    val excerpt: Excerpt? = null,
    @SerializedName("featured_image_src")
    val featuredImageSource: String = "",
    val source_url: String? = null,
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
