/*
 * Fetches the reward points of userId and stores the safeApiCall result in rewardsPointsResult.
 */
package app.viewmodel

import app.base.BaseRepository

/**
 * A null userId is passed on unchanged.
 */
class RewardsPointsLoader(private val viewModel: RewardsViewModel, private val userId: String?) {
    suspend fun load() {
        viewModel.rewardsPointsResult.value = BaseRepository.safeApiCall(
            call = { viewModel.repository.get_coroutines_rewardsPointsResult(userId) }
        )
    }
}
