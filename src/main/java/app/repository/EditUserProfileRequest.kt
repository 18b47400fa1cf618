/*
 * Suspend function object that sends the fields map to editUserProfile at endpoint, with headers
 * the repository builds from token, and returns UserProfileData.
 */
package app.repository

import app.obtanix.android.network.models.userProfile.UserProfileData

class EditUserProfileRequest(
    private val repository: AdditionalFieldRepository,
    private val endpoint: String,
    private val token: String,
    private val fields: HashMap<String, Any>,
) : suspend () -> UserProfileData {
    override suspend fun invoke(): UserProfileData {
        val headers = repository.buildHeaders(token)
        return repository.api.editUserProfile(endpoint, headers, fields)
    }
}
