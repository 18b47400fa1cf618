/*
 * Reacts to profile load results for LoginFragment. A success stores the profile as JSON and
 * stores any wishlist and bookmarks it carries. It then launches an auth-cookie request in the
 * LoginViewModel's scope. An API error hides the progress bar and shows a message, while null and
 * any other result are ignored.
 */
package app.product

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.databinding.LoginBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.ApiAmsWcGetUserAuthCookies
import app.obtanix.android.network.models.defaultData.ApiVersionInfo
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.obtanix.android.network.response.ErrorBody
import app.network.Resource
import app.viewmodel.AuthCookiesLoader
import app.viewmodel.CartSharedViewModel
import app.viewmodel.LoginViewModel
import com.google.gson.Gson
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UserProfileObserver2(
    val fragment: LoginFragment,
) : Observer<Any?> {
    override fun onChanged(resource: Any?) {
        if (resource == null) {
            return
        }
        if (resource is Resource.Success<*>) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The JSON is saved before the cast below, so it is written even if value is not a
            // UserProfileData and the cast throws.
            val value = resource.value
            ApiData.saveUserProfileData(
                fragment.requireContext(),
                Gson().toJson(value),
            )
            val data: UserProfileData = value as UserProfileData
            val ams_wishlist: ArrayList<String>? = data.ams_wishlist
            if (ams_wishlist != null) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.saveWishList(fragment.requireContext(), ArrayList<Any?>(ams_wishlist))
                // An empty string is posted to authViewModel only when a wishlist was present.
                fragment.authViewModel.postCouponResult("")
            }
            val ams_bookmarks: ArrayList<Long>? = data.ams_bookmarks
            if (ams_bookmarks != null) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.saveBookmarks(fragment.requireContext(), ArrayList<Any?>(ams_bookmarks))
            }
            val loginViewModel: LoginViewModel = fragment.getViewModel() as LoginViewModel
            val api_version_info: ApiVersionInfo? = fragment.defaultData.api_version_info
            val api_ams_wc_get_user_auth_cookies: ApiAmsWcGetUserAuthCookies? =
                api_version_info?.api_ams_wc_get_user_auth_cookies
            // defaultData must carry this apiUrl, since the !! throws a NullPointerException when
            // any link is null.
            val apiUrl: String = api_ams_wc_get_user_auth_cookies?.apiUrl!!
            val builder: StringBuilder = StringBuilder()
            builder.append(fragment.loginData.token_type)
            builder.append(' ')
            // Builds the header as token_type, one space, then access_token, giving for example
            // "Bearer abc".
            val string: String = builder.append(fragment.loginData.access_token).toString()
            // Request the auth cookies in the view model's scope
            loginViewModel.viewModelScope.launch {
                // The coroutine belongs to viewModelScope, so it is cancelled when the view model
                // is cleared rather than when the fragment goes away.
                AuthCookiesLoader(loginViewModel, apiUrl, string).load()
            }
        } else if (resource is Resource.ApiError<*>) {
            (fragment.getBinding() as LoginBinding).progressBar.setVisibility(View.GONE)
            val error: ErrorBody? = resource.error
            // A null error or a null message falls back to the smthngTxt string resource.
            val msg: String = error?.message ?: fragment.getString(R.string.smthngTxt)
            // Skipping the Toast while detached keeps requireContext() from throwing.
            if (fragment.isAdded()) {
                Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
