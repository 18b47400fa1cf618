package app.product

/**
 * Lambda that clears the wishlist flag of the owner when invoked with true.
 *
 * @param owner Reference to the parent ProductDetailFragment
 */
class ClearFlagLambda(private val owner: ProductDetailFragment) : (Boolean) -> Unit {
    override fun invoke(isFav: Boolean) {
        // A false value leaves inWishlist unchanged; it is never set to true here.
        if (isFav) {
            owner.inWishlist = false
        }
    }
}
