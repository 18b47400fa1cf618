package app.obtanix.android.network.models.wishlist

/**
 * Request body of the wishlist add and remove calls.
 */
data class AddWishList(
    val product_id: String
)
