/*
 * Validates the first and last name held in two states and raises at most one error flag. When
 * both are filled, it hides the keyboard, shows the progress bar and sends both names to
 * ProfileViewModel.editProfile. An empty name only sets its flag, and a null loginData hides the
 * progress bar again before any request.
 */
package app.product

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.obtanix.android.databinding.FragmentEditProfileComposeBinding
import app.obtanix.android.network.models.defaultData.ApiAmsWcGetUserProfile
import app.obtanix.android.network.models.defaultData.ApiVersionInfo
import app.obtanix.android.network.models.login.LoginData
import app.viewmodel.ProfileViewModel
import kotlin.jvm.internal.Lambda

class ProfileSaveAction(
    val item: s0.h1_2<Boolean>,
    val lastNameError: s0.h1_2<Boolean>,
    val firstNameState: s0.h1_2<m2.f0_2>,
    val lastNameState: s0.h1_2<m2.f0_2>,
    val fragment: EditProfileFragment,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Both flags are cleared first, so an error shown by an earlier call disappears once the
        // input is valid.
        item.value = false
        lastNameError.value = false
        val firstName: m2.f0_2 = firstNameState.value
        // The first name is checked before the last, so with both empty only item becomes true.
        if (firstName.a.o.length == 0) {
            item.value = true
        } else {
            val lastName: m2.f0_2 = lastNameState.value
            if (lastName.a.o.length == 0) {
                lastNameError.value = true
            } else {
                // Hide the soft keyboard before submitting
                val currentView: View? = fragment.view
                // The keyboard is hidden only when the fragment has both a view and an activity;
                // otherwise saving goes on with it open.
                if (currentView != null) {
                    val act: Context? = fragment.activity
                    if (act != null) {
                        (act.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                            currentView.windowToken,
                            0,
                        )
                    }
                }
                val first_name: String = firstNameState.value.a.o
                val last_name: String = lastNameState.value.a.o
                val no_OP_CODE: Int = EditProfileFragment.Companion.NO_OP_CODE
                (fragment.getBinding() as FragmentEditProfileComposeBinding).progressBar.setVisibility(0)
                val loginData: LoginData? = fragment.loginData
                if (loginData == null) {
                    (fragment.getBinding() as FragmentEditProfileComposeBinding).progressBar.setVisibility(View.GONE)
                    return
                }
                val profileViewModel: ProfileViewModel = fragment.getViewModel() as ProfileViewModel
                // Any null link in this chain makes apiUrl null, which the !! below turns into a
                // NullPointerException.
                val apiUrl: String? = run {
                    val api_version_info: ApiVersionInfo? = fragment.defaultData.api_version_info
                    val api_ams_wc_get_user_profile: ApiAmsWcGetUserProfile? =
                        api_version_info?.api_ams_wc_get_user_profile
                    api_ams_wc_get_user_profile?.apiUrl
                }
                val map = HashMap<String, Any>()
                map.put("first_name", first_name)
                map.put("last_name", last_name)
                // The header joins token_type and access_token with one space, so "Bearer" and
                // "abc" give "Bearer abc".
                profileViewModel.editProfile(
                    apiUrl!!,
                    loginData.token_type + " " + loginData.access_token,
                    map,
                )
            }
        }
    }
}
