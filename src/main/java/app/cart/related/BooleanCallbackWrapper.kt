/*
 * Wraps a Boolean callback as an untyped function; an argument that is not a Boolean fails the
 * cast before the callback runs.
 */
package app.cart.related

class BooleanCallbackWrapper(private val callback: (Boolean) -> Unit) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val isItemExpanded = p1 as Boolean
        callback(isItemExpanded)
    }
}
