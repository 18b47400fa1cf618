/*
 * Runs one effective-discount request for userId with params and stores the safeApiCall result in
 * effectiveDiscountResult.
 */
package app.viewmodel

import app.base.BaseRepository
import app.obtanix.android.network.models.rewards.EffectiveRewardsDiscountModel

class EffectiveDiscountLoader(private val viewModel: RewardsViewModel, private val userId: String, private val params: EffectiveRewardsDiscountModel) {
    suspend fun load() {
        // LiveData.value throws off the main thread, so load must run there.
        viewModel.effectiveDiscountResult.value = BaseRepository.safeApiCall(
            call = { viewModel.repository.get_effectiveDiscount(userId, params) }
        )
    }
}
