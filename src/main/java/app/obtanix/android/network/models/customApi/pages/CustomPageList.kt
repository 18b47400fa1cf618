package app.obtanix.android.network.models.customApi.pages

/**
 * The terms (categories) of a custom post type.
 */
class CustomPageList : ArrayList<CustomPageListItem>()

/**
 * One term of a custom post type.
 */
data class CustomPageListItem(
    val count: Int = 0,
    val id: Long = 0L,
    val term_id: Int = 0,
    val link: String? = null,
    val name: String = "",
    val parent: Int = 0,
    val slug: String = "",
    val taxonomy: String = ""
)
