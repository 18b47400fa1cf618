package app.viewmodel

suspend fun ApplyCouponViewModel.applyCouponCheckCoroutine(code:String) {
    // Only the coupon code is sent; this call takes no auth header.
    couponsLiveData.i(repository.checkCoupons(code))
}
