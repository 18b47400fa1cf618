package app.product

/**
 * Shows the cart's translated "earn points" message in its reward-points row.
 */
class RewardPointsMessageCallback(private val cartFragment: CartFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        if (!cartFragment.isAdded) return
        cartFragment.binding.tvRewardPoints.text = message
        cartFragment.binding.tvRewardPoints.visibility = android.view.View.VISIBLE
    }
}
