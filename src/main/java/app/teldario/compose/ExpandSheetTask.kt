/*
 * Suspend task, launched in a coroutine, that animates the scaffold's bottom sheet to its expanded
 * state.
 */
package app.teldario.compose

import kotlinx.coroutines.CoroutineScope

class ExpandSheetTask(
    val scaffoldState: androidx.compose.material.BottomSheetScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bottomSheetState = scaffoldState.bottomSheetState
        bottomSheetState.expand()
    }
}
