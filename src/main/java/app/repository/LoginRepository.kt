package app.repository

import android.app.Application
import app.base.BaseRepository
import app.network.ApiInterface
import app.obtanix.android.network.models.login.LoginData

/**
 * Exposes the API as apiInterface, and as api for the extension calls.
 */
class LoginRepository(
    val apiInterface: ApiInterface,
    application: Application
) : BaseRepository() {
    val api: ApiInterface get() = apiInterface

    /** Signs in at [url] with the login form (username, password, login_type, social token and id). */
    suspend fun login(url: String, credentials: Map<String, Any>): LoginData =
        apiInterface.login(url, buildHeaders(), credentials)
}
