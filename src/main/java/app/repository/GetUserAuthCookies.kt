package app.repository

/**
 * Nothing is cached and errors from the API call reach the caller.
 */
suspend fun LoginRepository.getUserAuthCookies(
	username: String,
	nonce: String,
): Any {
	return api.getUserAuthCookies(username, buildHeaders(nonce))
}
