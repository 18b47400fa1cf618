package app.teldario.compose

import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.obtanix.android.R
import com.obvomex.baselibrary.teldario.AMSMergeComposeView
import app.language.AppFonts
import app.language.LanguageUtils
import app.language.ThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Root content: a header with the translated title, then either a bottom-sheet scaffold or a plain
 * list, depending on config.useBottomSheet.
 */
class TeldaRioContentLambda(
    val view: AMSMergeComposeView,
    val config: TeldaRioConfig,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips everything when the changed bits equal 2 under mask 0xb and the composer allows
        // skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each remembered state sits in its own group, in a fixed order. Reordering these
            // blocks would hand the stored values to the wrong variables.
            composer.startReplaceableGroup(-492369756)
            var sheetExposed = composer.rememberedValue()
            val empty = Composer.Empty
            if (sheetExposed == empty) {
                // The sheet starts visible; further down, this is overwritten with the scaffold's
                // actual value.
                sheetExposed = mutableStateOf(true)
                composer.updateRememberedValue(sheetExposed)
            }
            composer.endReplaceableGroup()
            val sheetVisible = sheetExposed as MutableState<Boolean>

            composer.startReplaceableGroup(-492369756)
            var sheetGoToTop = composer.rememberedValue()
            if (sheetGoToTop == empty) {
                sheetGoToTop = mutableStateOf(false)
                composer.updateRememberedValue(sheetGoToTop)
            }
            composer.endReplaceableGroup()
            // searchCity is a one-shot request to expand the sheet. The list icon sets it, and it
            // is cleared once the expansion is launched.
            val searchCity = sheetGoToTop as MutableState<Boolean>

            composer.startReplaceableGroup(-492369756)
            var searchCityValue = composer.rememberedValue()
            if (searchCityValue == empty) {
                searchCityValue = mutableStateOf(false)
                composer.updateRememberedValue(searchCityValue)
            }
            composer.endReplaceableGroup()
            // searchInProgress is handed to the scaffold body as its showDetail flag.
            val searchInProgress = searchCityValue as MutableState<Boolean>

            composer.startReplaceableGroup(-492369756)
            var searchStringValue = composer.rememberedValue()
            if (searchStringValue == empty) {
                searchStringValue = mutableStateOf("")
                composer.updateRememberedValue(searchStringValue)
            }
            composer.endReplaceableGroup()
            // searchString holds the selected app name and stays empty until a selection is made.
            val searchString = searchStringValue as MutableState<String>

            val modifier = androidx.compose.ui.e_2.a_2.b
            val fillMaxSize = androidx.compose.foundation.layout.g_2.c
            // Outer column
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = c0.q_2.a(c0.c_2.c, e1.a_2.a_3.k, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val nodeConstructor = z1.e_2.a_2.b_4
            val columnContent = x1.t.a(fillMaxSize)
            if (composer.applier !is Applier<*>) {
                m0.d1_2.u()
                throw IllegalStateException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = z1.e_2.a_2.f_4
            s0.j3_2.a(composer, columnPolicy, setMeasurePolicy)
            val setLocals = z1.e_2.a_2.e_4
            s0.j3_2.a(composer, columnLocals, setLocals)
            val setKeyHash = z1.e_2.a_2.i
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                c0.j_2.d(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            columnContent.c(s0.o2_2(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Header row with the view's background color
            val fillWidth = androidx.compose.foundation.layout.g_2.f(modifier)
            val headerModifier = androidx.compose.foundation.c_2.c(fillWidth, view.headerBackgroundColor)
            composer.startReplaceableGroup(693286680)
            val horizontalStart = c0.c_2.a
            val centerVertically = e1.a_2.a_3.i
            val headerPolicy = c0.s1_2.a(horizontalStart, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val headerKeyHash = composer.compoundKeyHash
            val headerLocals = composer.currentCompositionLocalMap
            val headerContent = x1.t.a(headerModifier)
            if (composer.applier !is Applier<*>) {
                m0.d1_2.u()
                throw IllegalStateException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            if (androidx.activity.result.d_2.e(composer, headerPolicy, setMeasurePolicy, composer, headerLocals, setLocals) ||
                composer.rememberedValue() != headerKeyHash
            ) {
                c0.j_2.d(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            com.google.android.gms.internal.mlkit_common.c_2.f(0, headerContent, s0.o2_2(composer), composer, 2058660585)

            // Title row inside the header
            val padding = 20f
            val titleRowModifier = androidx.compose.foundation.layout.g_2.f(
                androidx.compose.foundation.layout.f_2.g(modifier, padding, 66f, padding, 18f)
            )
            composer.startReplaceableGroup(693286680)
            val titleRowPolicy = c0.s1_2.a(horizontalStart, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val titleRowKeyHash = composer.compoundKeyHash
            val titleRowLocals = composer.currentCompositionLocalMap
            val titleRowContent = x1.t.a(titleRowModifier)
            if (composer.applier !is Applier<*>) {
                m0.d1_2.u()
                throw IllegalStateException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            if (androidx.activity.result.d_2.e(composer, titleRowPolicy, setMeasurePolicy, composer, titleRowLocals, setLocals) ||
                composer.rememberedValue() != titleRowKeyHash
            ) {
                c0.j_2.d(titleRowKeyHash, composer, titleRowKeyHash, setKeyHash)
            }
            var translatedValue = com.google.android.gms.internal.mlkit_common.d_2.d(
                0, titleRowContent, s0.o2_2(composer), composer, 2058660585, -492369756
            )
            if (translatedValue == empty) {
                // The untranslated config.title is shown until the translation callback supplies a
                // value.
                translatedValue = mutableStateOf(config.title)
                composer.updateRememberedValue(translatedValue)
            }
            composer.endReplaceableGroup()
            val translateStringValue = translatedValue as MutableState<String>

            val title = config.title
            // The callback is rebuilt only when the state object changes, so the same instance is
            // reused across recompositions.
            composer.startReplaceableGroup(1157296644)
            val titleChanged = composer.changed(translateStringValue)
            var translateCallback = composer.rememberedValue()
            if (titleChanged || translateCallback == empty) {
                translateCallback = TitleUpdateLambda(translateStringValue)
                composer.updateRememberedValue(translateCallback)
            }
            composer.endReplaceableGroup()
            // translate is called on every recomposition of this lambda, not only the first.
            LanguageUtils.translate(title, translateCallback as (String) -> Unit)

            val translateString = translateStringValue.value
            val fontSize = a0.g_2.q(24)
            val fontWeight = l2.b0_2.x
            val fontFamily = AppFonts.fontFamily
            val titleColor = ThemeColors.titleColor()
            m0.o6_2.b(
                translateString,
                androidx.compose.foundation.layout.g_2.e(modifier, if (!sheetVisible.value) 0.9f else 1.0f),
                titleColor, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L,
                2, false, 1, 0, null, null, composer, 199680, 3120, 120720
            )
            composer.startReplaceableGroup(1486585062)
            // The list icon appears only while the sheet is not visible; tapping it sets
            // searchCity.
            if (!sheetVisible.value) {
                m0.d1_2.a(androidx.compose.foundation.c_2.c(c0.t1_2.a(modifier, 1.0f), k1.w_2.b), composer)
                val listIcon = d2.d_2.a(R.drawable.ic_merge_app_list_icon, composer)
                val iconModifier = androidx.compose.foundation.layout.g_2.n(VerticalAlignElement(), 16.6f)
                composer.startReplaceableGroup(1157296644)
                val searchChanged = composer.changed(searchCity)
                var iconClick = composer.rememberedValue()
                if (searchChanged || iconClick == empty) {
                    iconClick = EnableFlagLambda(searchCity)
                    composer.updateRememberedValue(iconClick)
                }
                composer.endReplaceableGroup()
                z.q0_2.a(
                    listIcon, null, androidx.compose.foundation.e_2.c(iconModifier, iconClick as () -> Unit),
                    null, null, 0.0f, null, composer, 56, 120
                )
            }
            composer.endReplaceableGroup()
            // These ends close the title row, then the header row, in reverse order. Each start
            // above needs exactly one end here.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            if (config.useBottomSheet) {
                // Separate group keys for each branch keep the scaffold and the plain list from
                // sharing slots.
                composer.startReplaceableGroup(1486586085)
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                // The scope holder is remembered once, so every recomposition launches on the same
                // coroutine scope.
                var scopeHolder = composer.rememberedValue()
                if (scopeHolder == empty) {
                    val compositionScope = s0.l0_2.f(composer)
                    val canceller = s0.b0_2(compositionScope)
                    composer.updateRememberedValue(canceller)
                    scopeHolder = canceller
                }
                composer.endReplaceableGroup()
                val coroutineScope: CoroutineScope = (scopeHolder as s0.b0_2).o
                composer.endReplaceableGroup()
                val expanded = sheetVisible.value
                val expandedValue = m0.r0_2.Expanded
                // The initial sheet value follows sheetVisible: Expanded when true, Collapsed
                // otherwise.
                val scaffoldState = m0.y_2.d(
                    m0.y_2.e(if (expanded) expandedValue else m0.r0_2.Collapsed, composer), composer, 2
                )
                // Reads the sheet's current value back, so sheetVisible and view.isSheetExpanded
                // follow drags and animations, not just the start value.
                sheetVisible.value = scaffoldState.a.a.e() == expandedValue
                view.isSheetExpanded = scaffoldState.a.a.e() == expandedValue
                composer.startReplaceableGroup(1486586620)
                // Launches the expansion once and then clears the flag, so later recompositions do
                // not relaunch it.
                if (searchCity.value) {
                    composer.startReplaceableGroup(1157296644)
                    // The task is rebuilt only when scaffoldState changes.
                    val stateChanged = composer.changed(scaffoldState)
                    var expandTask = composer.rememberedValue()
                    if (stateChanged || expandTask == empty) {
                        expandTask = ExpandSheetTask(scaffoldState)
                        composer.updateRememberedValue(expandTask)
                    }
                    composer.endReplaceableGroup()
                    coroutineScope.launch(block = expandTask as suspend CoroutineScope.() -> Unit)
                    searchCity.value = false
                }
                composer.endReplaceableGroup()
                // searchString and searchInProgress become the body's selectedName and showDetail.
                m0.y_2.a(
                    a1.b_2.b(composer, -1415304597, SheetContentLambda(view)), null, scaffoldState, null, null, null,
                    0, false, null, 0.0f, 0L, 0L, 0, 0L, 0L,
                    a1.b_2.b(
                        composer, 689785058,
                        ScaffoldBodyLambda(view, config, searchString, coroutineScope, scaffoldState, searchInProgress)
                    ),
                    composer, 6, 196992, 28666
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1486588627)
                // Without the sheet, the list is drawn directly and the selection states go
                // unused.
                view.TeldaRioList(composer, 8)
                composer.endReplaceableGroup()
            }
            l0.k_2.a(composer)
        }
    }
}
