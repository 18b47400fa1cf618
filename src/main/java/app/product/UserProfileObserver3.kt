/*
 * Refreshes profile display state whenever the observed Boolean changes, ignoring the value
 * itself. It loads the saved user profile, stores it in profileLiveData, and from it sets
 * nameState and loggedInState.
 */
package app.product

import androidx.lifecycle.Observer

import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.language.LanguageUtils

class UserProfileObserver3(
	private val profileLiveData: s0.h1_2<UserProfileData?>,
	private val fragment: ProfileFragment2,
	private val loggedInState: s0.h1_2<Boolean>,
	private val nameState: s0.h1_2<String>
) : Observer<Boolean?> {
	override fun onChanged(t: Boolean?) {
		// Lazily create the shared ApiData instance
		if (ApiData.instance == null) {
			ApiData.instance = ApiData()
		}
		ApiData.instance!!
		var name: String
		val data = ApiData.loadUserProfileData(fragment.requireContext())
		profileLiveData.value = data
		// With no saved profile the user is treated as a guest, and nameState is handed to the
		// translation callback instead of being set here.
		if (profileLiveData.value == null) {
			val englishText = fragment.getString(R.string.guest)
			val callback: (String) -> Unit = ScreenStateLambda(nameState)
			LanguageUtils.translateFromEnglish(englishText, callback)
			loggedInState.value = false
		} else {
			// When both names are blank, the single name field is used. Otherwise first and last
			// names are joined by a space, so a first name of Ann with no last name gives "Ann ".
			if ((profileLiveData.value as UserProfileData).first_name.isNullOrEmpty() &&
				(profileLiveData.value as UserProfileData).last_name.isNullOrEmpty()) {
				name = if (profileLiveData.value != null) (profileLiveData.value?.name ?: "") else ""
			} else {
				name = "${(profileLiveData.value)?.first_name.orEmpty()} ${(profileLiveData.value)?.last_name.orEmpty()}"
			}
			nameState.value = name
			loggedInState.value = true
		}
	}
}
