package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.safeApiCall
import app.repository.CountriesFetcher
import kotlinx.coroutines.launch

internal fun CartViewModel.cartCountryDataCoroutine(country: String) {
    // viewModelScope runs on the main thread, so value can be set directly.
    viewModelScope.launch {
        countryData.value = safeApiCall(CountriesFetcher(repository, country))
    }
}
