package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.Resource
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.AddressRepository

/** The saved-addresses screen: the user's profile with its billing and shipping addresses. */
class AddressViewModel(val repository: AddressRepository) : ViewModel() {
    val userProfileLiveData = MutableLiveData<Resource<UserProfileData>?>()

    /** Fetches the signed-in user's profile from [url]; [userProfileLiveData] gets the answer. */
    fun getUserProfile(url: String, token: String) {
        viewModelScope.launch { userProfileFetch(this@AddressViewModel, url, token) }
    }
}
