/*
 * Composes the screen: a header with a translated title and, while the sheet is not expanded, a
 * list icon, followed by either a bottom-sheet scaffold or a plain list, depending on
 * config.useBottomSheet. Remembered states link the parts. sheetVisible mirrors the sheet's
 * expanded state on each composition and drives the title width and the icon. searchCity, set by
 * the icon click, requests an expand. searchString and searchInProgress go to the body as the
 * selected name and the detail flag.
 */
package app.teldario.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obtanix.android.R
import com.obvomex.baselibrary.teldario.AMSMergeComposeView
import app.language.AppFonts
import app.language.LanguageUtils
import app.language.ThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TeldaRioContentLambda(
    val view: AMSMergeComposeView,
    val config: TeldaRioData,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke() {
            // Each remembered state sits in its own slot, in a fixed order.
            // The sheet starts visible; further down, this is overwritten with the scaffold's
            // actual value.
            val sheetVisible: MutableState<Boolean> = remember { mutableStateOf(true) }

            // Set by the header icon and cleared right after the expand is launched, so one click
            // gives one expand.
            val searchCity: MutableState<Boolean> = remember { mutableStateOf(false) }

            val searchInProgress: MutableState<Boolean> = remember { mutableStateOf(false) }

            // Holds the selected app name, which the grid's selection handler in the scaffold body
            // fills in.
            val searchString: MutableState<String> = remember { mutableStateOf("") }

            val modifier = Modifier
            // Outer column
            Column(modifier.fillMaxSize()) {

            // Header row with the view's background color
            val headerModifier = modifier.fillMaxWidth().background(view.headerBackgroundColor)
            Row(headerModifier, verticalAlignment = Alignment.CenterVertically) {

            // Title row inside the header
            val padding = 20.dp
            val titleRowModifier = modifier.padding(padding, 66.dp, padding, 18.dp).fillMaxWidth()
            Row(titleRowModifier, verticalAlignment = Alignment.CenterVertically) {
            // Starts as the raw config title, so the Text below has a value until the translation
            // callback built around this state writes another.
            val translateStringValue: MutableState<String> = remember { mutableStateOf(config.title) }

            val title = config.title
            // Keyed on the state object, so the same callback instance is reused across
            // recompositions.
            val translateCallback = remember(translateStringValue) { app.page.SearchTextUpdater(translateStringValue) }
            LanguageUtils.translate(title, translateCallback)

            val translateString = translateStringValue.value
            val fontSize = 24.sp
            val fontWeight = FontWeight.Bold
            val fontFamily = AppFonts.titleFont
            val titleColor = ThemeColors.getTitleColor()
            // While the sheet is not expanded, the title takes 90% of the width, leaving room for
            // the spacer and icon; otherwise it fills the row.
            Text(
                translateString,
                modifier.fillMaxWidth(if (!sheetVisible.value) 0.9f else 1.0f),
                titleColor, fontSize, null, fontWeight, fontFamily,
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
            )
            if (!sheetVisible.value) {
                Spacer(modifier.weight(1.0f).background(Color.Transparent))
                val listIcon = painterResource(R.drawable.ic_merge_app_list_icon)
                val iconModifier = modifier.align(Alignment.CenterVertically).size(16.6.dp)
                // Clicking the icon only raises searchCity; the expand itself happens in the
                // scaffold branch on the next composition.
                val iconClick = remember(searchCity) { EnableFlagLambda(searchCity) }
                Image(
                    listIcon, null, iconModifier.clickable(onClick = iconClick)
                )
            }
            }
            }

            if (config.useBottomSheet) {
                // The scope is remembered once, so every recomposition launches on the same
                // coroutine scope.
                val coroutineScope: CoroutineScope = rememberCoroutineScope()
                val expanded = sheetVisible.value
                val expandedValue = BottomSheetValue.Expanded
                // The initial value comes from sheetVisible, but it is only used when the sheet
                // state is first created; after that, the sheet's own state wins.
                val scaffoldState = rememberBottomSheetScaffoldState(
                    rememberBottomSheetState(if (expanded) expandedValue else BottomSheetValue.Collapsed)
                )
                // Copies the sheet's current value back into sheetVisible and the view, so
                // dragging the sheet to collapsed shows the header icon and narrows the title on
                // recomposition.
                sheetVisible.value = scaffoldState.bottomSheetState.currentValue == expandedValue
                view.isSheetExpanded = scaffoldState.bottomSheetState.currentValue == expandedValue
                if (searchCity.value) {
                    val expandTask = remember(scaffoldState) { ExpandSheetTask(scaffoldState) }
                    // The launch happens during composition; clearing searchCity right away stops
                    // later recompositions from launching another expand.
                    coroutineScope.launch { expandTask(this) }
                    searchCity.value = false
                }
                val sheetContent = SheetContentLambda(view)
                // searchString becomes the body's selectedName and searchInProgress its
                // showDetail, so selections in the grid write to these remembered states.
                val body = ScaffoldBodyLambda(view, config, searchString, coroutineScope, scaffoldState, searchInProgress)
                BottomSheetScaffold(
                    { sheetContent(this) }, scaffoldState = scaffoldState,
                    content = { body(it) }
                )
            } else {
                // Without a bottom sheet, only the app list is drawn below the header.
                view.TeldaRioList()
            }
            }
    }
}
