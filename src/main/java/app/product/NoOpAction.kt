/*
 * Shared callback for places that need a no-argument action; calling it does nothing.
 */
package app.product

object NoOpAction : () -> Unit {

    override fun invoke() = Unit
}
