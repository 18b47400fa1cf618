package app.product

/**
 * Shows the cart's translated "earn points" message in its reward-points row, its braced part
 * emphasised by [HighlightTranslationSpans].
 */
class RewardPointsMessageCallback(private val cartFragment: CartFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        if (!cartFragment.isAdded) return
        HighlightTranslationSpans(cartFragment)(message)
        cartFragment.binding.tvRewardPoints.visibility = android.view.View.VISIBLE
    }
}
