/*
 * Exposes three fetches, each run inside safeApiCall and delegating to a top-level function given
 * this repository.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class SplashRepository(
    val api: ApiInterface
) : BaseRepository() {

    /**
     * The url argument becomes the locale parameter of getInitDataContinuation.
     */
    suspend fun getInitData(url: String) = safeApiCall { getInitDataContinuation(this, url) }

    suspend fun getDefaultData(url: String) = safeApiCall { app.repository.getDefaultData(this, url) }

    suspend fun getAsyncDashboard(url: String) = safeApiCall { app.repository.getAsyncDashboard(this, url) }
}
