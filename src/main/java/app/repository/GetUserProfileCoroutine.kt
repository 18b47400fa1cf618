package app.repository

/**
 * Coroutine that fetches the authenticated user's profile from the server.
 *
 * Requests the profile endpoint with headers built from the authentication token.
 *
 * @property state The [HomeRepository] providing the API interface.
 * @property endpoint The profile API endpoint URL.
 * @property token The authentication token.
 */
class GetUserProfileCoroutine(
    private val state: HomeRepository,
    private val endpoint: String,
    private val token: String
) {
    /**
     * Headers come from the passed token on each call; the API result is returned unchanged.
     */
    suspend operator fun invoke() = state.apiInterface.getUserProfile(
        endpoint, state.buildHeaders(token)
    )
}
