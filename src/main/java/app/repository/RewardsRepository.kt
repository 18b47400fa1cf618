/*
 * Repository for rewards: points go through a RewardsRequest, while the effective discount calls
 * api directly with fresh headers.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface
import app.obtanix.android.network.models.rewards.EffectiveRewardsDiscountModel

class RewardsRepository(
    val api: ApiInterface,
) : BaseRepository() {

    /**
     * A null url becomes an empty endpoint via orEmpty.
     */
    suspend fun get_coroutines_rewardsPointsResult(url: String?) = RewardsRequest(this, url.orEmpty())()

    suspend fun get_effectiveDiscount(url: String, params: EffectiveRewardsDiscountModel) =
        api.getEffectiveDiscount(url, buildHeaders(), params)
}
