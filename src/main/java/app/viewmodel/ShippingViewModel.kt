/*
 * Holds the shipping screen's live data and starts the coroutine helpers that fill it.
 * updateShippingMethod launches in viewModelScope and returns at once, while updateUserProfile
 * suspends and runs in the caller's coroutine.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.Resource
import app.obtanix.android.network.models.shipping.ShippingMethodModel
import app.obtanix.android.network.models.shipping.ShippingMethodResponse
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.ShippingRepository
import kotlinx.coroutines.launch

class ShippingViewModel(val shippingRepository: ShippingRepository) : ViewModel() {
    val userProfileResult = MutableLiveData<Resource<UserProfileData>>()
    val shippingMethodsResult = MutableLiveData<Resource<List<ShippingMethodResponse>>>()

    fun updateShippingMethod(countryId: String, shippingMethod: ShippingMethodModel) {
        // viewModelScope cancels this job when the view model is cleared, so an update still
        // pending then is dropped.
        viewModelScope.launch { ShippingMethodsCoroutine(this@ShippingViewModel, countryId, shippingMethod).execute() }
    }

    /** Sends the shipping address [data] to the profile endpoint [url]; userProfileResult gets the answer. */
    suspend fun updateUserProfile(url: String, token: String, data: HashMap<String, Any>) =
        UpdateShippingCoroutine(this, url, token, data).execute()

}
