/*
 * Callback that forwards each Boolean it receives, unchanged, to the wrapped callback.
 */
package app.product

class BooleanCallbackAdapter2(private val callback: Function1<Boolean, Unit>) : Function1<Boolean, Unit> {
    override fun invoke(clicked: Boolean) {
        callback(clicked)
    }
}
