/*
 * Observes a Boolean login signal but ignores the value it receives. Each change rereads
 * isLoggedIn from CMS_SHARED_PREFERENCES, defaulting to false, and reloads login and profile data
 * through the shared ApiData instance. Only after all three fields are set does it update the
 * greeting and section visibility and fetch the profile.
 */
package app.product

import android.content.Context
import androidx.lifecycle.Observer
import app.obtanix.android.network.ApiData

/** Reloads the stored login state and profile data, then refreshes the profile screen. */
class LoginStateObserver(
    val fragment: ProfileFragment,
) : Observer<Boolean?> {

    override fun onChanged(isLoggedIn: Boolean?) {
        val prefs = fragment.requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        fragment.isLoggedIn = prefs.getBoolean("isLoggedIn", false)
        // If ApiData.instance is null, a new instance is created and stored before each load. The
        // fragment must be attached, because requireContext throws otherwise.
        var instance = ApiData.instance
        if (instance == null) { instance = ApiData(); ApiData.instance = instance }
        fragment.loginData = instance!!.loadLoginData(fragment.requireContext())
        var inst2 = ApiData.instance
        if (inst2 == null) { inst2 = ApiData(); ApiData.instance = inst2 }
        fragment.userProfileData = inst2!!.loadUserProfileData(fragment.requireContext())
        fragment.updateGreeting()
        fragment.updateSectionVisibility()
        fragment.fetchUserProfile()
    }
}
