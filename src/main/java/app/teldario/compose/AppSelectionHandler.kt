/*
 * Handles a grid selection given as a triple: a true first value collapses the bottom sheet, and a
 * true second value opens the detail for the name in the third.
 */
package app.teldario.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AppSelectionHandler(
    val coroutineScope: CoroutineScope,
    val scaffoldState: androidx.compose.material.BottomSheetScaffoldState,
    val showDetail: MutableState<Boolean>,
    val selectedName: MutableState<String>,
) : (Triple<Boolean, Boolean, String>) -> Unit {
    override fun invoke(selection: Triple<Boolean, Boolean, String>) {
        if (selection.first) {
            val collapseTask = CollapseSheetTask(scaffoldState)
            // Collapsing suspends, so it runs in a coroutine launched on the given scope instead
            // of inline.
            coroutineScope.launch(block = collapseTask)
        }
        if (selection.second) {
            showDetail.value = true
            selectedName.value = selection.third
        }
    }
}
