package app.product

import g0.d_2

/**
 * Coroutine started from the edit profile UI that runs the state's
 * suspend request with a null argument.
 */
class CreateUiCoroutine(private val dialogState: d_2) {

    suspend fun run() {
        // The argument is always null; run returns once this call completes.
        dialogState.a(null)
    }
}
