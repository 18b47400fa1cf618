/*
 * Fetches the user profile from the URL through the payments repository, with headers built from
 * the token.
 */
package app.repository

/**
 * User profile fetcher, get user data
 */

class UserProfileFetcher(
    private val repository: PaymentsRepository,
    private val url: String,
    private val token: String,
) {
    /**
     * Returns Any, so callers must cast the result.
     */
    suspend operator fun invoke(): Any {
        val apiResponse = repository.api.getUserProfile(url,repository.buildHeaders(token))
        return apiResponse
    }
}
