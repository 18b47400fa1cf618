package app.repository

import app.obtanix.android.network.models.forgotPassword.ForgotPasswordData

import app.base.BaseRepository
import app.network.ApiInterface

/**
 * Repository class responsible for handling password-related operations.
 */

class ForgotPasswordRepository(private val apiService: ApiInterface) : BaseRepository() {

    /**
     * Sends a forgot password request to the server with the provided email.
     *
     */
    suspend fun forgotPassword(url: String, email: String): ForgotPasswordData {
        // The body holds a single "email" key. The email is sent as given, with no format check.
        val requestBody = HashMap<String, String>().apply {
            put("email", email)
        }
        return apiService.forgotPassword(url, buildHeaders(), requestBody)
    }

}

/** The reset-link request of the forgot-password screen, whose repository hands its API over. */
suspend fun forgotPasswordCall(repository: ApiRepositoryOne, email: String, url: String) =
    ForgotPasswordRepository(repository.apiInterface).forgotPassword(url, email)
