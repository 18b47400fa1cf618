/*
 * Sends a password-change body to the URL with headers built from the token, and returns the
 * ChangePasswordData result.
 */
package app.repository

import app.obtanix.android.network.models.changePassword.ChangePasswordData

/**
 * Password changer, change user password in server
 */

class PasswordChanger(
    private val repository: ProfileRepository,
    private val url: String,
    private val token: String,
    private val body: HashMap<String, Any>
) : suspend () -> ChangePasswordData {
    /**
     * Because the class is a suspend function type, the object can be called directly or passed as
     * a plain lambda.
     */
    override suspend fun invoke(): ChangePasswordData {
        val apiResponse = repository.apiInterface.changePassword(url,repository.buildHeaders(token),body)
        return apiResponse
    }
}
