/*
 * A suspend function object that ignores its scope and calls `a` with null on the held state.
 */
package app.product

import g0.d_2
import kotlinx.coroutines.CoroutineScope

class ComposeSuspendCoroutine(private val state: d_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.a(null)
    }
}
