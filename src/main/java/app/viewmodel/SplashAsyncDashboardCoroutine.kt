/*
 * Fetches the async dashboard and saves its data through ApiData only on Resource.Success,
 * creating the shared instance first if absent. Failures are dropped.
 */
package app.viewmodel

import app.obtanix.android.network.ApiData
import app.network.Resource

suspend fun splashAsyncDashboardCoroutine(viewModel: SplashViewModel, token: String) {
    val response = viewModel.repository.getAsyncDashboard(token)

    if (response is Resource.Success) {
        // Create the shared ApiData instance on first use.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.saveDashboardData(
            viewModel.context,
            response.data
        )
    }
}
