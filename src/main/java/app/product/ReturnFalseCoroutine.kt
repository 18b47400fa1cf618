package app.product

/**
 * Coroutine helper that passes `false` to the provided callback.
 */
class ReturnFalseCoroutine(private val callback: (Boolean) -> Unit) {

    fun run() {
        // Always passes false, synchronously on the caller's thread.
        callback(false)
    }
}
