package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obtanix.android.network.models.checkoutFields.CheckoutFieldData
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.countries.State
import app.network.Resource
import app.repository.CountryRepository
import app.repository.getCheckoutFieldsContinuation
import app.base.safeApiCall
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CountryStatesViewModel(val repository: CountryRepository) : ViewModel() {
    val checkoutFields: MutableLiveData<Resource<CheckoutFieldData>> = MutableLiveData()
    val states = MutableLiveData<ArrayList<State>>()
    private lateinit var _countryData: Pair<List<CountryDataItem>, String>

    /** The countries and the picked country's name, as the field editor sets them. */
    var countriesAndSelectedCountry: Pair<List<CountryDataItem>, String>
        get() = _countryData
        set(value) { _countryData = value }

    /** The picked country's states, as the field editor observes them. */
    val statesList get() = states

    /** Loads the store's checkout fields from [url] into [checkoutFields]. */
    fun loadCheckoutFields(url: String) {
        viewModelScope.launch { checkoutFields.value = safeApiCall { getCheckoutFieldsContinuation(repository, url) } }
    }

    /**
     * Matches the stored code against country names and returns the first match's states; states
     * are null when nothing matches.
     */
    fun getStatesForCountry(): Pair<ArrayList<State>?, String> {
        return if (this::_countryData.isInitialized) {
            val stateCode = _countryData.second
            val result = arrayListOf<CountryDataItem>()
            for (country in _countryData.first) {
                if (country.name == stateCode) {
                    result.add(country)
                }
            }
            if (result.isNotEmpty()) {
                val item = result.first()
                Pair(item.states, stateCode)
            } else {
                Pair(null, stateCode)
            }
        } else {
            // An empty code means the country data was never set.
            Pair(null, "")
        }
    }
}

/** The field editor's view model (its jobs name it so). */
typealias FieldEditorViewModel = CountryStatesViewModel
