/*
 * Ignores the throwable and is used as the cancellation handler after a failed purchase query.
 */
package app.product

object PurchaseCheckFailureHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
