/*
 * Forwards each received string to the coupon fragment's showStatus.
 */
package app.product

class TranslationHandler(private val fragment: ApplyCouponFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.showStatus(p1)
    }
}
