/*
 * Holds one LiveData of Resource for each profile operation, and a coroutine launched on
 * viewModelScope fills each one. The screen observes these results instead of awaiting them.
 * Deletion goes through the profileDeleteUserCoroutine extension, which writes deleteUserResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.Resource
import app.obtanix.android.network.models.changePassword.ChangePasswordData
import app.obtanix.android.network.models.countries.CountryData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.base.safeApiCall
import app.repository.EditUserProfileCoroutine
import app.repository.ProfileRepository
import kotlinx.coroutines.launch

class ProfileViewModel(
    val repository: ProfileRepository
) : ViewModel() {

    val userProfileResult = MutableLiveData<Resource<UserProfileData>>()
    val changePasswordResult = MutableLiveData<Resource<ChangePasswordData>>()
    val editProfileResult = MutableLiveData<Resource<UserProfileData>>()
    val countryResult = MutableLiveData<Resource<CountryData>>()
    val deleteUserResult = MutableLiveData<Resource<UserProfileData>>()
    val logoutResponse = MutableLiveData<Resource<Boolean>>()

    fun changePassword(
        oldPassword: String,
        token: String,
        data: HashMap<String, Any>
    ) {
        viewModelScope.launch {
            // Hands this view model and the inputs to changePasswordCoroutine inside the launched
            // coroutine.
            changePasswordCoroutine(this@ProfileViewModel, oldPassword, token, data)
        }
    }

    /** Loads the store's countries from [url] onto [countryResult]. */
    fun getCountryData(url: String) = viewModelScope.launch { CountryDataCoroutine(this@ProfileViewModel, url).execute() }

    /** Signs the customer out: the session is the app's own (a bearer token), so nothing is sent. */
    fun logout() {
        // The value is set synchronously, so this must be called on the main thread.
        logoutResponse.value = Resource.Success(true)
    }

    fun editProfile(
        userId: String,
        token: String,
        data: HashMap<String, Any>
    ) = viewModelScope.launch {
        // Passes the EditUserProfileCoroutine instance itself to safeApiCall, and the caller gets
        // back the launched Job.
        editProfileResult.value = safeApiCall(EditUserProfileCoroutine(repository, userId, token, data))
    }

}
