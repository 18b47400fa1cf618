package app.obtanix.android.network.models.blogCategories

/**
 * The blog category tree.
 */
class BlogCategories : ArrayList<BlogCategoriesItem>()

/**
 * One WordPress category with its sub-categories, in the order of the positional constructor the
 * offline cache uses.
 */
data class BlogCategoriesItem(
    val children: List<BlogCategoriesItem>? = emptyList(),
    val count: Int = 0,
    val description: String? = null,
    val filter: String? = null,
    val link: String? = null,
    val name: String = "",
    val parent: Int = 0,
    val slug: String = "",
    val taxonomy: String = "",
    val term_group: Int? = null,
    val term_id: Int = 0
)
