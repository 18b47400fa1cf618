package app.obtanix.android.network.models.rewards

/**
 * One entry of an order's meta_data: the redeemed points or a filled-in checkout field.
 */
data class RewardLines(
    val key: String,
    val value: String
)
