/*
 * Completion callback that cancels the held deferred without interrupting it, whatever throwable
 * it receives, null included.
 */
package app.futures

import tb.a_2

class DeferredCancelCallback(val deferred: a_2<*>): (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        deferred.cancel(false)
    }
}
