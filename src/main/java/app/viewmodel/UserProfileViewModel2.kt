/*
 * Holds one observable slot for a wrapped user profile response. The class keeps an ApiRepository2
 * instance privately; it has no other members.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.ApiRepository2
import app.network.Resource

class UserProfileViewModel2(private val repository: ApiRepository2) : ViewModel() {
    val userProfile = MutableLiveData<Resource<UserProfileData>>()
}
