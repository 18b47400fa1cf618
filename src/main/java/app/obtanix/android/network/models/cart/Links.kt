package app.obtanix.android.network.models.cart

/**
 * The REST "_links" object of a store resource. The app reads none of it; one class serves every
 * model that carries it.
 */
data class Links(
    val self: List<Map<String, Any?>>? = null,
    val collection: List<Map<String, Any?>>? = null
)
