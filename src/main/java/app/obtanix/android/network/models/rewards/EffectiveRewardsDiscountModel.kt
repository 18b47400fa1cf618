package app.obtanix.android.network.models.rewards

/**
 * Request body of the effective-discount call: who redeems how many points on which cart lines.
 */
data class EffectiveRewardsDiscountModel(
    val user_id: String,
    val points: String,
    val line_items: ArrayList<LineItemsRewards>
)
