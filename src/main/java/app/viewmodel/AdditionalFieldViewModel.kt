package app.viewmodel

import app.obtanix.android.network.models.authCookies.AuthCookiesData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.ApiHolderRepository
import app.repository.EditUserProfileRequest
import app.repository.UserAuthCookiesRequest
import app.base.safeApiCall
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource

class AdditionalFieldViewModel(val repository: ApiHolderRepository) : ViewModel() {

    /**
     * profileResult and userProfileResult have the same type but are separate streams; observers
     * see only the one they subscribe to.
     */
    val profileResult = MutableLiveData<Resource<UserProfileData>>()
    val loginResult = MutableLiveData<Resource<LoginData>>()
    val authCookiesResult = MutableLiveData<Resource<AuthCookiesData>>()
    val userProfileResult = MutableLiveData<Resource<UserProfileData>>()

    /** Loads the signed-in user's web cookies (for the checkout page) from [url]. */
    fun fetchAuthCookies(url: String, token: String) {
        viewModelScope.launch { authCookiesResult.value = safeApiCall(UserAuthCookiesRequest(repository, url, token)) }
    }

    /** Saves the checkout's additional fields to the user's profile at [url]. */
    fun updateUserProfile(url: String, token: String, fields: HashMap<String, Any>) {
        viewModelScope.launch { profileResult.value = safeApiCall(EditUserProfileRequest(repository, url, token, fields)) }
    }
}

/** The checkout's additional-fields screen names this view model so. */
typealias UserViewModel = AdditionalFieldViewModel
