/*
 * Holds the user profile result in a LiveData for screens to observe; nothing in this class writes
 * to it.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.MyAppsApiRepository
import app.network.Resource

class UserProfileViewModel(
    val repository: MyAppsApiRepository
) : ViewModel() {
    val userProfileLiveData = MutableLiveData<Resource<UserProfileData>>()
}
