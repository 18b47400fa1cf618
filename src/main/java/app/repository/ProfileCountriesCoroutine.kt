package app.repository

class ProfileCountriesCoroutine(
    private val repository: ProfileRepository,
    private val argument: String,
) {

    /**
     * Passes argument unchanged to getAllCountries along with default headers.
     */
    suspend operator fun invoke() =
        repository.apiInterface.getAllCountries(argument, repository.buildHeaders())
}
