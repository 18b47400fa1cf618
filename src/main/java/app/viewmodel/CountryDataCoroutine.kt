/*
 * Performs one country lookup for a ProfileViewModel by handing a ProfileCountriesCoroutine, built
 * from the view model's repository and the country code, to BaseRepository.safeApiCall, then
 * publishes the Resource it returns on countryResult.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.ProfileCountriesCoroutine

class CountryDataCoroutine(
    private val viewModel: ProfileViewModel,
    private val countryCode: String
) {
    suspend fun execute() {
        val resource = BaseRepository.safeApiCall(
            ProfileCountriesCoroutine(
                repository = viewModel.repository,
                countryCode = countryCode
            )
        )
        // Assigning value, not postValue, means LiveData requires execute to run on the main
        // thread.
        viewModel.countryResult.value = resource
    }
}
