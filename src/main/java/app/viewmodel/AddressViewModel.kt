package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.AddressRepository

/** The saved-addresses screen: the user's profile with its billing and shipping addresses. */
class AddressViewModel(val repository: AddressRepository) : ViewModel() {
    val userProfileLiveData = MutableLiveData<Resource<UserProfileData>?>()
}
