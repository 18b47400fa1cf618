package app.obtanix.android.network.models.asyncDashboard

/**
 * A product attribute; defaultSelectedValue holds the option the user picked.
 */
data class Attribute(
    val id: Long? = null,
    val name: String? = "",
    val options: List<String>? = null,
    var defaultSelectedValue: String? = null
)

/**
 * The option a variable product starts with for one attribute.
 */
data class DefaultAttribute(
    val id: Long? = null,
    val name: String? = "",
    val option: String? = ""
)

/**
 * A product category reference.
 */
data class Category(
    val id: Long? = null,
    val name: String? = "",
    val slug: String? = ""
)

/**
 * A product image; isSelected marks the one the gallery shows.
 */
data class Image(
    val id: Long? = null,
    val src: String? = "",
    val thumbnail: String? = "",
    val name: String? = "",
    var isSelected: Boolean = false
)

/**
 * The map form of featured_image_src: a list whose first entry is the URL.
 */
data class FeaturedImageSource(
    val medium: List<Any>? = null
)

/**
 * A custom-field group of an item (ams_acf); its content is kept as it comes.
 */
data class AmsAcf(
    val label: String? = null,
    val value: Any? = null
)

/**
 * The image sizes of a blog item.
 */
data class BlogImages(
    val thumbnail: String? = null,
    val medium: String? = null,
    val large: String? = null,
    val full: String? = null
)

/**
 * A product's dimensions.
 */
data class Dimensions(
    val length: String? = null,
    val width: String? = null,
    val height: String? = null
)

/**
 * A WordPress guid.
 */
data class Guid(
    val rendered: String? = null
)
