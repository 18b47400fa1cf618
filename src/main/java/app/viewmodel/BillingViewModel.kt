package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.Resource
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.BillingRepository

/** The billing-address screen: the profile the store answers after a billing update. */
class BillingViewModel(val repository: BillingRepository) : ViewModel() {
    val userProfile = MutableLiveData<Resource<UserProfileData>>()
}
