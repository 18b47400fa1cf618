/*
 * Single-instance executor that runs each command synchronously on the calling thread, so any
 * exception reaches the caller of execute.
 */
package app.futures

import java.util.concurrent.Executor

enum class DirectExecutor: Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
    override fun toString(): String = "DirectExecutor"
}
