/*
 * Accepts a string and does nothing, for callers that require a handler.
 */
package app.product

object NoOpStringHandler : Function1<String, Unit>{
    override fun invoke(it: String) { }
}
