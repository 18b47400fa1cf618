package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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

}
