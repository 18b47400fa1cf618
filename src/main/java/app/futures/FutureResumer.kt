/*
 * Runnable that reads the deferred's value and resumes the stored continuation with it, so it is
 * meant to run once the deferred is done, since get() otherwise blocks the running thread. A
 * CancellationException sends its cause to t instead of resuming.
 */
package app.futures

import bi.h
import bi.i_2
import tb.a_2
import java.util.concurrent.CancellationException

class FutureResumer<T>(
    continuation: i_2<T>,
    deferred: a_2<T>
): Runnable {
    val continuation: h<T> = continuation
    val deferred: a_2<T> = deferred

    override fun run() {
        try {
            continuation.resumeWith(Result.success(deferred.get()))
        }
        catch (throwable: Throwable) {
            // One level of wrapping is removed: an exception wrapping an IOException resumes the
            // continuation with the IOException, while one with no cause is used as is.
            val cause = throwable.cause ?: throwable
            when (throwable) {
                is CancellationException -> continuation.t(cause)
                else -> continuation.resumeWith(Result.failure(cause))
            }
        }
    }
}
