package app.teldario.compose

import kotlinx.coroutines.CoroutineScope

/**
 * Launched by AppSelectionHandler when a selection asks for the sheet to close.
 */
class CollapseSheetTask(
    val scaffoldState: androidx.compose.material.BottomSheetScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bottomSheetState = scaffoldState.bottomSheetState
        // Animates the bottom sheet back to its collapsed position
        bottomSheetState.collapse()
    }
}
