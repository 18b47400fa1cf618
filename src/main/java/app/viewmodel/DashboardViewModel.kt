package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obtanix.android.network.models.asyncDashboard.DashboardData
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.HomeRepository
import app.network.Resource

/**
 * Holds reference to live data objects returned from calling Home Repository functions... It is the
 * home screen's view model, which the fragments and extension functions also call HomeViewModel.
 */
class DashboardViewModel(val homeRepository: HomeRepository) : ViewModel() {

    /**
     * Each holder keeps only the latest Resource, and observers that register later receive that
     * last value at once.
     */
    val dashboardResult: MutableLiveData<Resource<DashboardData>> = MutableLiveData()

    val userProfileResult: MutableLiveData<Resource<UserProfileData>> = MutableLiveData()

    /**
     * Tags and regions share a list type but use separate holders, so their updates never
     * overwrite each other.
     */
    val tagsResult: MutableLiveData<Resource<ArrayList<String>>> = MutableLiveData()

    val regionsResult: MutableLiveData<Resource<ArrayList<String>>> = MutableLiveData()

    val createOrderResult: MutableLiveData<Resource<CreateOrderResponse>> = MutableLiveData()

    val signOutResult: MutableLiveData<Resource<okhttp3.ResponseBody>> = MutableLiveData()

    /** Whether the device is online, as the host activity's connectivity watch last reported it. */
    val isOnline: MutableLiveData<Boolean> = MutableLiveData()

    /** [isOnline] under the name the fragments observe. */
    val networkAvailable: MutableLiveData<Boolean> get() = isOnline

    /** True once the settings screen switched offline mode on while the device has no network. */
    val offlineStatus: MutableLiveData<Boolean> = MutableLiveData()

    /** True once a guest tapped something that needs an account (the login screen opens). */
    val loginRequired: MutableLiveData<Boolean> = MutableLiveData()

    fun onLoginRequired() {
        loginRequired.value = true
    }

}
