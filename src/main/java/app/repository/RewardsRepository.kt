package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * Request classes reach the API through this public api property.
 */
class RewardsRepository(
    val api: ApiInterface,
) : BaseRepository() {

    suspend fun get_coroutines_rewardsPointsResult(url: String?) = RewardsRequest(this, url.orEmpty())()
}
