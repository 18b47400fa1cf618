package app.viewmodel

import android.app.Application

import app.obtanix.android.network.models.authCookies.AuthCookiesData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.network.models.login.VerifyUserData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.LoginRepository
import app.repository.registerUser
import app.base.BaseRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.network.Resource

/**
 * Each login flow writes its own LiveData, so observers pick the stream they need.
 */
class LoginViewModel(val repository: LoginRepository, application: Application) : ViewModel() {

    val verifyUserResult = MutableLiveData<Resource<VerifyUserData>>()
    val loginResult = MutableLiveData<Resource<LoginData>>()
    val autoLoginResult = MutableLiveData<Resource<LoginData>>()
    val userProfileResult = MutableLiveData<Resource<UserProfileData>>()
    val authCookiesResult = MutableLiveData<Resource<AuthCookiesData>>()

    fun login(loginType: String, credentials: Map<String, Any>) {
        // viewModelScope cancels this work when the ViewModel is cleared, and launches on the main
        // dispatcher.
        viewModelScope.launch { loginCoroutine(this@LoginViewModel, loginType, credentials) }
    }

    /** Asks whether [email] has an account at [url]; the answer comes once on [verifyUserResult]. */
    suspend fun verifyUser(url: String, email: String) = VerifyUserCoroutine(this, url, email).execute()

    /** Registers [email] with [password] at [url]; the new account's sign-in comes on [autoLoginResult]. */
    suspend fun registerUser(url: String, email: String, password: String) {
        autoLoginResult.value = BaseRepository.safeApiCall { repository.registerUser(url, email, password) as LoginData }
    }

    /** Loads the signed-in user's profile from [url] with the [authHeader] onto [userProfileResult]. */
    suspend fun loadUserProfile(url: String, authHeader: String) = UserProfileLoader(this, url, authHeader).load()
}
