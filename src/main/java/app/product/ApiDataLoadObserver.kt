/*
 * Observer that ignores the emitted value. On any change it ensures ApiData exists, reloads the
 * saved user profile into the fragment and refreshes its greeting.
 */
package app.product

import androidx.lifecycle.Observer
import app.obtanix.android.network.ApiData

class ApiDataLoadObserver(private val fragment: ProfileFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        fragment.userProfileData = ApiData.loadUserProfileData(fragment.requireContext())
        fragment.updateGreeting()
    }
}
