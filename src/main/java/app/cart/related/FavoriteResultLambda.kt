package app.cart.related

import androidx.compose.runtime.MutableState

/**
 * The store's answer to a related product's heart tap, which flipped [favoriteState] and the
 * product's flag before asking: a refused change flips both back.
 */
class FavoriteResultLambda(private val favoriteState: MutableState<Boolean>, private val product: AppSettings) : (Boolean) -> Unit {
    override fun invoke(done: Boolean) {
        if (!done) {
            favoriteState.value = !favoriteState.value
            product.liked = !product.liked
        }
    }
}
