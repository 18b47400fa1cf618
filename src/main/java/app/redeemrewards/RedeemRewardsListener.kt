package app.redeemrewards

/**
 * The redeem-points screen as its points view talks to it: the money value of typed points, and
 * the points the user asks to redeem.
 */
interface RedeemRewardsListener {
    fun getPointsValue(points: String): String
    fun onPointsEntered(points: String)
}
