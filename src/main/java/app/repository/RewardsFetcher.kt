package app.repository

/**
 * Rewards fetcher, get user rewards and points in server
 */

class RewardsFetcher(
    private val repository: CartRepository,
    private val url: String
) {
    suspend operator fun invoke() = run {
        // Headers are built with no token argument, unlike the user-specific fetchers.
        val apiResponse = repository.apiInterface.getRewardsAndPoints(url,repository.buildHeaders())
        apiResponse
    }
}
