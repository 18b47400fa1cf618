package app.obtanix.android.network.models.commonModel

/**
 * WordPress excerpt block; the one Excerpt of the post, page and dashboard models, stored as JSON
 * in the Room entities.
 */
data class Excerpt(
    val protected: Boolean? = false,
    val rendered: String? = ""
)
