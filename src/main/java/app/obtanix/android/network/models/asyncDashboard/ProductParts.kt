package app.obtanix.android.network.models.asyncDashboard

/**
 * A product attribute; defaultSelectedValue holds the option the user picked.
 */
data class Attribute(
    val name: String? = "",
    val options: List<String> = emptyList(),
    val variation: Boolean = false,
    var defaultSelectedValue: String? = null,
    /** A cart item's chosen option of this attribute, sent with the order line as attribute_<slug>. */
    val slug: String? = null,
    val option: String? = null
)

/**
 * The option a variable product starts with for one attribute.
 */
data class DefaultAttribute(
    val name: String? = "",
    val option: String? = ""
)

/**
 * A product category reference.
 */
data class Category(
    val id: Long? = null,
    val name: String = ""
)

/**
 * A product image; isSelected marks the one the gallery shows.
 */
data class Image(
    val src: String = "",
    val thumbnail: String? = "",
    val medium: String? = "",
    var isSelected: Boolean = false
)

/**
 * The map form of featured_image_src: a list whose first entry is the URL.
 */
data class FeaturedImageSource(
    val medium: List<Any>? = null
)

/**
 * An item's custom-field group (ams_acf); no part of it is read.
 */
class AmsAcf

/**
 * The image sizes of a blog item; no part of them is read.
 */
class BlogImages

/**
 * A product's dimensions; no part of them is read.
 */
class Dimensions

/**
 * A WordPress guid; no part of it is read.
 */
class Guid
