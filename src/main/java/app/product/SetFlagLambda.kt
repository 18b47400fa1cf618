package app.product

/**
 * Lambda that sets the wishlist flag of the owner when invoked with true: the product detail's
 * heart after an add to the wishlist went through (ClickDispatcher kind 2).
 *
 * @param owner Reference to the parent ProductDetailFragment
 */
class SetFlagLambda(private val owner: ProductDetailFragment) : (Boolean) -> Unit {
    override fun invoke(isFav: Boolean) {
        if (isFav) {
            owner.inWishlist = true
        }
    }
}
