/*
 * Renders the scaffold's main area from shared state. The grid reads the selected name and reports
 * selections through an AppSelectionHandler, which may collapse the sheet and write showDetail and
 * selectedName. Those writes trigger recomposition, and the detail box then looks up the app by
 * that name.
 */
package app.teldario.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.model.AppItem
import com.obvomex.baselibrary.teldario.AMSMergeComposeView
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold body: draws the grid and, while showDetail is true, a second box aligned at the
 * center on top of it.
 */
class ScaffoldBodyLambda(
    val view: AMSMergeComposeView,
    val config: TeldaRioData,
    val selectedName: MutableState<String>,
    val coroutineScope: CoroutineScope,
    val scaffoldState: BottomSheetScaffoldState,
    val showDetail: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
            val modifier = Modifier
            // Outer box filling the scaffold body
            Box(modifier.fillMaxSize()) {
            val selected = selectedName.value
            // A new handler is built on each recomposition; it writes back into the same state
            // objects this body reads.
            val onSelect = AppSelectionHandler(coroutineScope, scaffoldState, showDetail, selectedName)
            val selectedState: State<String> = selectedName
            view.TeldaRioGrid(config, selected, onSelect)
            if (showDetail.value) {
                // Centered box showing the selected app's details
                val centerModifier = modifier.align(Alignment.Center)
                Box(centerModifier) {
                val apps = view.mergeApps
                if (apps != null) {
                    // Collects every app whose name equals the selected name; only the first match
                    // is shown, so duplicate names resolve to the earliest one in list order.
                    val matches = ArrayList<AppItem>()
                    for (app in apps) {
                        if (app.appName == selectedState.value) {
                            matches.add(app)
                        }
                    }
                    // If no apps are loaded or no name matches, the centered box stays empty.
                    if (!matches.isEmpty()) {
                        view.TeldaRioDetail(matches[0])
                    }
                }
                }
            }
            }
    }
}
