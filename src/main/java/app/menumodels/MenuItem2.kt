package app.menumodels

/**
 * One entry of the side menus: what it shows (title, icon) and what a tap opens (type, url, the
 * post, page or taxonomy it names, or a value such as an e-mail address), with its sub-entries.
 */
class MenuItem2 {
    @JvmField var title: String? = null
    @JvmField var icon: String? = null
    @JvmField var status: Int? = null
    @JvmField var item_type: String? = null
    @JvmField var item_title: String? = null
    @JvmField var url: String? = null
    @JvmField var postId: String? = null
    @JvmField var slug: String? = null
    @JvmField var rest_base: String? = null
    @JvmField var post_type: String? = null
    @JvmField var itemObject: String? = null
    @JvmField var objectId: String? = null
    @JvmField var position: String? = null
    @JvmField var value: String? = null
    @JvmField var isFont: Boolean = false
    @JvmField var isAllIconBlack: Boolean = false
    @JvmField var isIconColor: Boolean = false
    @JvmField var childrens: List<MenuItem2>? = null
}
