package app.repository

/**
 * Nothing is cached and errors from the API call reach the caller.
 */
suspend fun LoginRepository.getUserProfile(
	token: String,
	nonce: String,

	): Any {
	return api.getUserProfile(token, buildHeaders(nonce))
}
