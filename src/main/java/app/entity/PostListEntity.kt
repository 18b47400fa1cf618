package app.entity

import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.postDetailResponse.Embedded

/**
 * isBookmarked is 0 when omitted, yet still accepts null. Generated equals() includes taxonomyMap
 * and isBookmarked, so bookmark state affects equality.
 */
data class PostListEntity(
    val postId: String,
    val author: Int?,
    val content: Content?,
    val date: String,
    val excerpt: Excerpt?,
    val featuredImage: String,
    val format: String,
    val link: String,
    val modified: String,
    val slug: String,
    val status: String,
    val sticky: Boolean,
    val title: String,
    val type: String,
    val embedded: Embedded?,
    val taxonomyMap: HashMap<String, List<Int>>,
    val isBookmarked : Int?= 0
)
