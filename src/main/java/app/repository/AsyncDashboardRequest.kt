/*
 * Suspend function object: each call builds fresh headers from the repository and fetches
 * DashboardData from endpoint via getAsyncDashboard.
 */
package app.repository

import app.obtanix.android.network.models.asyncDashboard.DashboardData

class AsyncDashboardRequest(
    private val repository: DefaultErrorRepository,
    private val endpoint: String,
) : suspend () -> DashboardData {
    override suspend fun invoke(): DashboardData {
        val headers = repository.buildHeaders()
        return repository.api.getAsyncDashboard(endpoint, headers)
    }
}
