/*
 * Checks a coupon code through safeApiCall and publishes the wrapped result.
 */
package app.viewmodel

import app.repository.checkCoupon

suspend fun ApplyCouponViewModel.applyCouponCheckCoroutine(code:String) {
    couponsLiveData.value = repository.safeApiCall { checkCoupon(repository, code) }
}
