/*
 * Checks a coupon code through the coupon repository's API, with headers built without arguments.
 */
package app.repository

suspend fun checkCoupon(repository: ApplyCouponRepository, couponCode: String) = repository.api.checkCoupon(couponCode,
    repository.buildHeaders())
