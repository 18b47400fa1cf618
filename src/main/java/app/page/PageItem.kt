package app.page

import model.ContentItem

/**
 * A mutable holder for one page block. A new item is TEXT, visible and not collapsed, with empty
 * text and empty lists.
 */
class PageItem {
    var type = ItemType.TEXT        // default: text content
    var heading: String? = null
    var text = ""
    var link: String? = null
    var caption: String? = null
    /**
     * This is fixed at 2 and, as a val, cannot be reassigned.
     */
    val columns = 2
    var imageUrl: String? = null
    val galleryUrls = ArrayList<String>()
    var children = ArrayList<ContentItem>()
    var posts = ArrayList<ContentItem>()
    var videoUrl: String? = null
    var visible = true
    val tags = ArrayList<ContentItem>()
    var collapsed = false
    var tagText: String? = null
    enum class ItemType {
        TITLE, HEADING, TEXT, IMAGE, GALLERY, GALLERYPOSTS,
        CODE, BUTTON, SPACER, SEPARATOR, DATE, FEATURE_IMAGE,
        POST_HEADING, TAG_LIST, WEBVIEW, VIDEO, YOUTUBE_VIDEO,
        FACEBOOK_VIDEO, VIMEO_VIDEO, ATTRIBUTES, BANNERADS, CUSTOMADS
    }
}
