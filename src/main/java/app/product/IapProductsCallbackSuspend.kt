package app.product

import kotlinx.coroutines.CoroutineScope

/** Reports to the callback that no product was purchased. */
class IapProductsCallbackSuspend(
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope and reports false on whichever coroutine invokes this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(false)
    }
}
