/*
 * Exposes a Boolean callback as an untyped function, casting each argument to Boolean.
 */
package app.cart.related

class BooleanCallbackLambda(private val callback: (Boolean) -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        callback(p1 as Boolean)
    }
}
