/*
 * Ignores the throwable and is used as the cancellation handler after a successful purchase query.
 */
package app.product

object PurchaseCheckErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
