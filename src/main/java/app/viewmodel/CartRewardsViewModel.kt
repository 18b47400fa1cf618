/*
 * Holds three LiveData slots, each carrying a Resource for country data, cart verification or
 * rewards settings, and three entry points that pass their URL, plus items for verification,
 * straight on to the matching cart helper functions.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obtanix.android.network.models.cart.VerifyCartItems
import app.obtanix.android.network.models.cart.VerifyCartItemsResponse
import app.obtanix.android.network.models.countries.CountryData
import app.obtanix.android.network.models.rewards.RewardsData
import app.network.Resource
import app.repository.CartRepository

/**
 * The repository is a public val, so code outside the class can reach it through the view model.
 */
class CartRewardsViewModel(
    val repository: CartRepository
) : ViewModel() {
    val countryData = MutableLiveData<Resource<CountryData>>()
    val cartItems = MutableLiveData<Resource<VerifyCartItemsResponse>>()
    val rewards = MutableLiveData<Resource<RewardsData>>()

    fun verifyCartItems(items: VerifyCartItems, url: String) = cartVerifyItemsCoroutine(items, url)

    fun getRewardsSettings(url: String) = cartPointsRewardsCoroutine(url)

    fun getCountryData(url: String) = cartCountryDataCoroutine(url)
}
