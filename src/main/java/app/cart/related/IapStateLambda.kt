/*
 * Logs the received Boolean under the tag ValueOfIsIAP, then passes it unchanged to the callback.
 */
package app.cart.related

import logging.Logger2

class IapStateLambda(private val callback: (Boolean) -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val isAdded = p1 as Boolean
        Logger2.w("ValueOfIsIAP", "$isAdded")

        callback(isAdded)
    }
}
