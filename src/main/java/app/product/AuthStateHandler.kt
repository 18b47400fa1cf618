/*
 * Copies the Boolean returned by state.a() into loadingState. Only when that Boolean is true does
 * it pass a ComposeSuspendCoroutine for viewModel to bi.q0_2.I, together with scope.
 */
package app.product

class AuthStateHandler(private val loadingState: s0.h1_2<Boolean>, private val scope: bi.c0_2, private val viewModel: g0.d_2) : Function1<i1.t, Unit> {
    override fun invoke(state: i1.t): Unit {
        loadingState.value = state.a()
        if (state.a()) {
            bi.q0_2.I(scope, null, 0, ComposeSuspendCoroutine(viewModel, null), 3)
        }
        return Unit
    }
}
