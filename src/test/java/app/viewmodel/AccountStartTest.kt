package app.viewmodel

import app.product.StandInServerTest
import android.os.Looper
import app.config.AppConfig
import app.network.Resource
import app.repository.LoginRepository
import app.repository.SplashRepository
import app.state.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start chain's loads and the email sign-in, through the view models and repositories as the
 * splash and login screens join them, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class AccountStartTest : StandInServerTest() {
    private val api = ServiceLocator.getService(server.baseUrl())

    @Test
    fun splashLoadsInitThenTheAppsDefaultDataWhoseStoreUrlsPointAtTheBackend() {
        AppConfig.clientId = "ck_standin"
        AppConfig.clientSecret = "cs_standin"
        val viewModel = SplashViewModel(SplashRepository(api), app)
        viewModel.fetchInitData(server.baseUrl() + "/api/init")
        val init = waitFor { viewModel.initDataLiveData.value } as Resource.Success
        assertFalse(init.data.init_updated_at.isNullOrEmpty())

        viewModel.fetchDefaultData(server.baseUrl() + "/api/default")
        val data = (waitFor { viewModel.defaultDataLiveData.value } as Resource.Success).data
        assertTrue(data.api_version_info!!.api_ams_wc_login!!.apiUrl!!.startsWith(server.baseUrl()))
    }

    @Test
    fun defaultDataOfUnknownCredentialsIsAnApiError() {
        AppConfig.clientId = "ck_unknown"
        AppConfig.clientSecret = "cs_unknown"
        val viewModel = SplashViewModel(SplashRepository(api), app)
        viewModel.fetchDefaultData(server.baseUrl() + "/api/default")
        val error = waitFor { viewModel.defaultDataLiveData.value } as Resource.ApiError
        assertFalse(error.isNetworkError)
    }

    @Test
    fun emailLoginGivesATokenForTheRightPasswordAndTheServersMessageOtherwise() {
        val url = server.baseUrl() + "/wp-json/ams/v1/login"
        val viewModel = LoginViewModel(LoginRepository(api, app), app)
        viewModel.login(url, form("alice@example.com", "secret123"))
        val ok = waitFor { viewModel.loginResult.value } as Resource.Success
        assertEquals("Bearer", ok.data.token_type)
        assertFalse(ok.data.access_token.isNullOrEmpty())

        viewModel.loginResult.value = null
        viewModel.login(url, form("alice@example.com", "wrong"))
        val error = waitFor { viewModel.loginResult.value } as Resource.ApiError
        assertEquals(403, error.errorCode)
        assertEquals("The username or password you entered is incorrect.", error.errorBody?.message)
    }

    /** The login screen's form for an email sign-in (login_type 0). */
    private fun form(username: String, password: String) = hashMapOf(
        "username" to username, "password" to password, "login_type" to "0",
        "social_access_token" to "", "social_id" to "",
    )

    /** Runs the main looper until [value] gives a result; the calls run on the IO dispatcher. */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }
}
