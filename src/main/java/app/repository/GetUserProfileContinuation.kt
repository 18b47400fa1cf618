/*
 * Fetches the user profile, passing authToken directly and token into header building.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface
import app.obtanix.android.network.models.userProfile.UserProfileData

class AddressRepository(
    val api: ApiInterface
) : BaseRepository() {

    suspend fun getUserProfile(authToken: String, token: String): UserProfileData {
        // The API result is returned as is.
        val response = api.getUserProfile(authToken, buildHeaders(token))
        return response

    }
}
