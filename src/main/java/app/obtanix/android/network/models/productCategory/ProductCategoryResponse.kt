package app.obtanix.android.network.models.productCategory

/**
 * A product category with its sub-categories, as listed by the all-categories call and cached in
 * the local database.
 */
data class ProductCategoryResponse(
    val term_id: Long? = null,
    val name: String? = null,
    val parent: String? = null,
    val children: List<Children>? = null
)
