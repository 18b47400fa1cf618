package app.obtanix.android.network.models.commonModel

/**
 * WordPress "rendered" text of a title; the one Title of the post, page and dashboard models.
 */
data class Title(
    val rendered: String? = ""
)
