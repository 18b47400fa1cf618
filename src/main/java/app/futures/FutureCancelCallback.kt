/*
 * Mirrors a job's outcome onto a JobFuture's inner future: on normal completion it only checks
 * that future is already done, cancellation cancels it with interruption, and any other failure
 * passes its cause, or itself when it has none, to j.
 */
package app.futures

import java.util.concurrent.CancellationException

class FutureCancelCallback(val future: JobFuture<*>): (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        // require throws IllegalArgumentException when the job ended normally but the inner future
        // is not yet done.
        if (throwable == null) require(future.future.isDone)
        else if (throwable is CancellationException) future.future.cancel(true)
        else future.future.j(throwable.cause ?: throwable)
    }

}
