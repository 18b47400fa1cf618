package app.obtanix.android.network.models.postDetailResponse

import com.google.gson.annotations.SerializedName

/**
 * The WordPress `_embedded` block of a post: its authors and its term groups (`wp:term`, the first
 * group being the categories). Stored as JSON in the Room post entities.
 */
data class Embedded(
    val author: List<Author>? = null,
    @SerializedName("wp:term")
    val wp_term: List<List<WpTerm>>? = null
)

/**
 * An embedded post author.
 */
data class Author(
    val id: Long? = null,
    val name: String? = ""
)

/**
 * An embedded term (category or tag) of a post.
 */
data class WpTerm(
    val id: Long? = null,
    val name: String? = "",
    val slug: String? = "",
    val taxonomy: String? = ""
)
