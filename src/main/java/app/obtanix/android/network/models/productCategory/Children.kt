package app.obtanix.android.network.models.productCategory

/**
 * A sub-category of a [ProductCategoryResponse].
 */
data class Children(
    val term_id: Long? = null,
    val name: String? = null
)
