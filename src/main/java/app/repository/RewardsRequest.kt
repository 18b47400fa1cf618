/*
 * Invoking it builds headers from the RewardsRepository and returns getRewardsAndPoints for
 * endpoint.
 */
package app.repository

class RewardsRequest(
    private val repository: RewardsRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke() = run {
        val headers = repository.buildHeaders()
        repository.api.getRewardsAndPoints(endpoint, headers)
    }
}
