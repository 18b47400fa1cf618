package app.obtanix.android.network.models.notifications

/**
 * The target of a push notification, copied from the launch intent's extras: what to open
 * (item type and id, slug, post type, REST base) or a web page.
 */
data class NotificationHandler(
    var item_id: String = "",
    var item_title: String = "",
    var item_type: String = "",
    var slug: String = "",
    var post_type: String = "",
    var rest_base: String = "",
    var web_view_url: String = ""
)
