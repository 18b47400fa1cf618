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
    var tags = ArrayList<ContentItem>()
    var collapsed = false
    var tagText: String? = null
    /** The heading block of a post: its date, author, categories and sticky flag. */
    var date: String? = null
    var author: String? = null
    var categories = ArrayList<ContentItem>()
    var isSticky = false
    /** How an image block is drawn: its shape, ratio and whether it is centre-cropped. */
    var imageShape: String? = null
    var imageRatio: String? = null
    var centerCrop = false
    enum class ItemType {
        TITLE, HEADING, TEXT, IMAGE, GALLERY, GALLERYPOSTS,
        CODE, BUTTON, SPACER, SEPARATOR, DATE, FEATURE_IMAGE,
        POST_HEADING, TAG_LIST, WEBVIEW, VIDEO, YOUTUBE_VIDEO,
        FACEBOOK_VIDEO, VIMEO_VIDEO, ATTRIBUTES, BANNERADS, CUSTOMADS
    }
}
