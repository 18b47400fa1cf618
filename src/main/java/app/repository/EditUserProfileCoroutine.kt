package app.repository

import app.obtanix.android.network.models.userProfile.UserProfileData

/**
 * Coroutine that updates the authenticated user's profile on the server.
 *
 * Sends the profile data to the profile update endpoint with headers built
 * from the authentication token.
 *
 * @property state The [ProfileRepository] providing the API interface.
 * @property endpoint The profile update URL endpoint.
 * @property token The authentication token.
 * @property profileData The profile data to update, keyed by field name.
 */
class EditUserProfileCoroutine(
    private val state: ProfileRepository,
    private val endpoint: String,
    private val token: String,
    private val profileData: HashMap<String, Any>
) : suspend () -> UserProfileData {
    /**
     * Headers are built from the passed token on each call; the API result is returned as is, with
     * no parsing or local storage.
     */
    override suspend fun invoke() = state.apiInterface.editUserProfile(
        endpoint, state.buildHeaders(token), profileData
    )
}
