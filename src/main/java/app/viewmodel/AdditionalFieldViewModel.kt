package app.viewmodel

import app.obtanix.android.network.models.authCookies.AuthCookiesData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.ApiHolderRepository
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
}
