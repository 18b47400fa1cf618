/*
 * Fetches the profile for the token, sending headers built from the nonce.
 */
package app.repository

import app.obtanix.android.network.models.userProfile.UserProfileData

suspend fun LoginRepository.getUserProfile(
	token: String,
	nonce: String,

	): UserProfileData {
	return api.getUserProfile(token, buildHeaders(nonce))
}
