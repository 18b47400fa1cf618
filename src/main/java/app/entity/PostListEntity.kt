/*
 * Immutable value for one post in a list, carrying the post fields plus a taxonomy map and a
 * bookmark marker.
 */
package app.entity

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.postDetailResponse.Embedded

data class PostListEntity(
    @JvmField val postId: String,
    @JvmField val author: Int?,
    @JvmField val content: Content?,
    @JvmField val date: String,
    @JvmField val excerpt: Excerpt?,
    @JvmField val featuredImage: String,
    @JvmField val format: String,
    @JvmField val link: String,
    @JvmField val modified: String,
    @JvmField val slug: String,
    @JvmField val status: String,
    @JvmField val sticky: Boolean,
    @JvmField val title: String,
    @JvmField val type: String,
    @JvmField val embedded: Embedded?,
    @JvmField val taxonomyMap: HashMap<String, List<Int>>,
    @JvmField val isBookmarked : Int?= 0
)
