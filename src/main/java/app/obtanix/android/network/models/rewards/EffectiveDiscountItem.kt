package app.obtanix.android.network.models.rewards

/**
 * One answer row of the effective-discount call: what the redeemed points take off the cart.
 */
data class EffectiveDiscountItem(
    val effective_discount_value: Double = 0.0
)
