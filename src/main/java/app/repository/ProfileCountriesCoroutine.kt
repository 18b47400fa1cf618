package app.repository

import app.obtanix.android.network.models.countries.CountryData

class ProfileCountriesCoroutine(
    private val repository: ProfileRepository,
    private val countryCode: String,
) : suspend () -> CountryData {

    /**
     * Passes countryCode unchanged to getAllCountries along with default headers.
     */
    override suspend fun invoke() =
        repository.apiInterface.getAllCountries(countryCode, repository.buildHeaders())
}
