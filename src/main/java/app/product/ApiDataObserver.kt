/*
 * Observes a country list resource and hands its data to ApiData.saveAllCountries with the profile
 * fragment's context, but only for Success; every other state is ignored.
 */
package app.product

import androidx.lifecycle.Observer
import app.network.Resource
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.countries.CountryDataItem

class ApiDataObserver(private val o: ProfileFragment) : Observer<Resource<MutableList<CountryDataItem?>>> {
    override fun onChanged(value: Resource<MutableList<CountryDataItem?>>?) {
        when (value) {
            is Resource.Success -> {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }

                // value.data is passed unchanged, with no null or empty check here.
                ApiData.saveAllCountries(o.requireContext(), value.data)
            }

            else -> {}
        }
    }

}
