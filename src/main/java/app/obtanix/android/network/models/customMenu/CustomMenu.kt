package app.obtanix.android.network.models.customMenu

/**
 * A WordPress navigation menu: its top items, each holding its sub-items.
 */
class CustomMenu : ArrayList<CustomMenuItem>()

/**
 * One menu item; `object` is the kind of thing it links to, object_id that thing's id.
 */
data class CustomMenuItem(
    val ID: Int = 0,
    val title: String = "",
    val type: String = "",
    val `object`: String = "",
    val object_id: String = "",
    val url: String = "",
    val post_type: String = "",
    val children: List<CustomMenuItem> = emptyList()
)
