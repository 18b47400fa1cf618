package model

/**
 * A tag, term or category row: its id and display name.
 */
class ContentItem {
    var id: Long? = null
    var name: String? = null
}
