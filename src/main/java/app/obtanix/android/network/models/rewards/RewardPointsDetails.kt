package app.obtanix.android.network.models.rewards

/**
 * The points already applied to the cart in this session.
 */
data class RewardPointsDetails(
    var appliedPoints: Int = 0
)
