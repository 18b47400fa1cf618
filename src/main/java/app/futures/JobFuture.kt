/*
 * Exposes a job as a future whose state and result live in an inner c_2 future. At construction a
 * FutureCancelCallback is handed to the job's x0, so the job's outcome is what settles the inner
 * future, and every future method here simply delegates to that inner future.
 */
package app.futures

import bi.n1_2
import bi.q1_2
import tb.a_2
import w5.c_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobFuture<R>(job: q1_2): a_2<R> {

    val job: n1_2 = job
    val future = c_2<R>()

    init {
        // Complete the future when the job completes
        job.x0(FutureCancelCallback(future = this))
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = future.cancel(mayInterruptIfRunning)
    override fun g(listener: Runnable, executor: Executor) = future.g(listener, executor)
    /**
     * Cancellation is read from whether the inner future's o field holds a w5.a_2.b_2, not from a
     * method on it.
     */
    override fun isCancelled(): Boolean = future.o is w5.a_2.b_2
    override fun isDone(): Boolean = future.isDone
    override fun get(): R = future.get()
    override fun get(timeout: Long, unit: TimeUnit): R = future.get(timeout, unit)

}
