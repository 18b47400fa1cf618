/*
 * Wraps a Boolean callback as an untyped function, casting the argument and forwarding it
 * unchanged.
 */
package app.cart.related

class ExpandToggleWrapper(private val callback: (Boolean) -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val isCollapsed = p1 as Boolean
        callback(isCollapsed)
    }
}
