package app.teldario.compose

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the scaffold state so the expand call can run later from a remembered coroutine block.
 */
class ExpandSheetTask(
    val scaffoldState: m0.n0_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bottomSheetState = scaffoldState.a
        bottomSheetState.b()
    }
}
