/*
 * Deletes the user at the URL, with headers built from both the token and the secret, and returns
 * UserProfileData.
 */
package app.repository

import app.obtanix.android.network.models.userProfile.UserProfileData

/**
 * User deleter, removes a user from the server
 */

class UserDeleter(
    private val repository: ProfileRepository,
    private val url: String,
    private val token: String,
    private val secret: String,
) : suspend () -> UserProfileData {
    override suspend fun invoke(): UserProfileData {
        // The request carries no body, only the URL and the headers.
        val apiResponse = repository.apiInterface.deleteUser(url,repository.buildHeaders(token,secret))
        return apiResponse
    }
}
