package app.product

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.language.LanguageUtils as Translator

class UserNameObserver(
    private val userProfileState: MutableState<UserProfileData?>,
    private val nameState: MutableState<String>,
    private val fragment: ProfileFragment2
) : Observer<Boolean> {
    /**
     * The observed Boolean is ignored. Every change reloads the saved profile and refreshes the
     * displayed name.
     */
    override fun onChanged(value: Boolean) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val localUserData = ApiData.instance!!.loadUserProfileData(fragment.requireContext())
        userProfileState.value = localUserData
        val profile = userProfileState.value
        if (profile == null) {
            // Guest user
            val guestLabel = fragment.getString(R.string.guest)
            // The guest label is set only when its translation arrives.
            Translator.translateFromEnglish(guestLabel, SetStringStateLambda(nameState))
        } else {
            // Build name from first_name and last_name, fallback to profile.name if both empty
            val first = profile.first_name
            val last = profile.last_name
            val isFirstEmpty = first == null || first.isEmpty()
            val isLastEmpty = last == null || last.isEmpty()

            // Falls back to name only when both parts are null or empty. A null part is shown as
            // empty text.
            val displayFullName = if (isFirstEmpty && isLastEmpty) {
                profile.name ?: ""
            } else {
                "${first ?: ""} ${last ?: ""}"
            }

            nameState.value = displayFullName
        }
    }
}
