package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.obtanix.android.network.models.cart.CouponModelElement
import app.repository.ApplyCouponRepository
import app.network.Resource

/**
 * Holds coupon-check results for observers; applyCouponCheckCoroutine makes the requests.
 */
class ApplyCouponViewModel(
    val repository: ApplyCouponRepository
) : ViewModel() {

    val couponsLiveData = MutableLiveData<Resource<List<CouponModelElement>>>()

    /** Checks the coupon at [url] (the coupon URL ending in its code). */
    fun getCouponDetails(url: String) = viewModelScope.launch { applyCouponCheckCoroutine(url) }

}
