/*
 * Observer for a profile request. On Success it stores the data in the fragment and persists it as
 * JSON through ApiData when not null. It then refreshes the greeting. ApiError, null and all other
 * states are ignored.
 */
package app.product

import androidx.lifecycle.Observer
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import app.network.Resource

class UserProfileObserver(private val fragment: ProfileFragment) : Observer<Resource<*>?> {
    override fun onChanged(resource: Resource<*>?) {
        when (resource) {
            is Resource.Success -> {
                // A Success with null data still clears userProfileData and refreshes the
                // greeting, but saves nothing.
                fragment.userProfileData = resource.data as UserProfileData?
                if (fragment.userProfileData != null) {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.saveUserProfileData(
                        fragment.requireContext(),
                        Gson().toJson(fragment.userProfileData)
                    )
                }
                fragment.updateGreeting()
            }

            is Resource.ApiError -> {
            }

            else -> {
            }
        }
    }
}
