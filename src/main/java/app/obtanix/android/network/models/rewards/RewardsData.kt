package app.obtanix.android.network.models.rewards

/**
 * The store's points-and-rewards settings. Ratios are "points:amount" strings ("1:1"); discounts
 * are unparsed amounts; partial_redemption_enabled is "yes" or "no".
 */
data class RewardsData(
    val wc_points_rewards_earn_points_ratio: String = "",
    val wc_points_rewards_earn_points_rounding: String = "",
    val wc_points_rewards_redeem_points_ratio: String? = null,
    val wc_points_rewards_cart_min_discount: String? = null,
    val wc_points_rewards_cart_max_discount: String? = null,
    val wc_points_rewards_partial_redemption_enabled: String? = null,
    val wc_points_rewards_single_product_message: String = ""
)
