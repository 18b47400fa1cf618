/*
 * Callback that copies the login flag from an incoming i1.t into the state and, only when logged
 * in, launches CreateUiCoroutine on the scope.
 */
package app.product

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AuthStateHandler2(
    private val state: s0.h1_2<Boolean>,
    private val scope: CoroutineScope,
    private val model: g0.d_2
) : (i1.t) -> Unit {

    override fun invoke(t: i1.t) {
        val loggedIn = t.a()
        state.value = loggedIn
        if (loggedIn) {
            scope.launch(block = CreateUiCoroutine(model, null))
        }
    }
}
