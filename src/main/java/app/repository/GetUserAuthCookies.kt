/*
 * Asks the API for auth cookies for the username, with headers built from the nonce.
 */
package app.repository

import app.obtanix.android.network.models.authCookies.AuthCookiesData

suspend fun LoginRepository.getUserAuthCookies(
	username: String,
	nonce: String,
): AuthCookiesData {
	return api.getUserAuthCookies(username, buildHeaders(nonce))
}
