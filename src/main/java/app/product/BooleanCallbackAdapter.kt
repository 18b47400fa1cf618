/*
 * Casts each received value to Boolean and forwards it to callback.
 */
package app.product

class BooleanCallbackAdapter(
        private val callback: (Boolean) -> Unit
    ) : (Any) -> Unit {
        override fun invoke(p1: Any) {
            callback(p1 as Boolean)
        }
    }
