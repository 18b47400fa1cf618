package app.viewmodel

import app.product.StandInServerTest
import app.product.waitFor
import app.config.AppConfig
import app.network.Resource
import app.repository.SplashRepository
import app.state.ServiceLocator
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start chain's default-data load through SplashViewModel and SplashRepository as the splash
 * joins them, against the stand-in backend: credentials the builder doesn't know end in an API error,
 * not a network one (the start itself is StartTest's).
 */
@RunWith(RobolectricTestRunner::class)
class AccountStartTest : StandInServerTest() {
    private val api = ServiceLocator.getService(server.baseUrl())

    @Test
    fun defaultDataOfUnknownCredentialsIsAnApiError() {
        AppConfig.clientId = "ck_unknown"
        AppConfig.clientSecret = "cs_unknown"
        val viewModel = SplashViewModel(SplashRepository(api), app)
        viewModel.fetchDefaultData(server.baseUrl() + "/api/default")
        val error = waitFor { viewModel.defaultDataLiveData.value } as Resource.ApiError
        assertFalse(error.isNetworkError)
    }
}
