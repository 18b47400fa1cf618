package app.teldario.compose

import kotlinx.coroutines.CoroutineScope

/**
 * Launched by AppSelectionHandler when a selection asks for the sheet to close.
 */
class CollapseSheetTask(
    val scaffoldState: m0.n0_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bottomSheetState = scaffoldState.a
        // Animates the bottom sheet back to its collapsed position
        m0.e_2.d(bottomSheetState.a, m0.r0_2.Collapsed)
    }
}
