/*
 * Launches a country lookup for the given country on the view model's scope and stores the
 * safeApiCall result in countryData.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.safeApiCall
import app.repository.CountriesFetcher
import app.obtanix.android.network.models.countries.CountryData
import kotlinx.coroutines.launch

internal fun CartRewardsViewModel.cartCountryDataCoroutine(country: String) {
    viewModelScope.launch {
        countryData.value = safeApiCall { CountriesFetcher(repository, country)() as CountryData }
    }
}
