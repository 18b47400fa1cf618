package app.repository

/**
 * Countries fetcher, get list of all countries
 */

class CountriesFetcher(
    private val repository: CartRepository,
    private val url: String
) {
    suspend operator fun invoke(): Any {
        // Headers are built with no token argument, unlike the token-carrying fetchers.
        val apiResponse = repository.apiInterface.getAllCountries(url,repository.buildHeaders())
        return apiResponse
    }
}
