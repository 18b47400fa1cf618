package app.repository

import app.obtanix.android.network.models.userProfile.UserProfileData

class ProfileUserProfileCoroutine(
    private val repository: ProfileRepository,
    private val userId: String,
    private val token: String
) : suspend () -> UserProfileData {

    /**
     * userId goes first (as the URL); headers are built from the token.
     */
    override suspend fun invoke() =
        repository.apiInterface.getUserProfile(userId, repository.buildHeaders(token))

}
