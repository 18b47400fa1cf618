package app.page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.language.LanguageUtils
import com.obvomex.baselibrary.custompages.AMSPageDetailView

class PageDetailTitle(
    val detailView: AMSPageDetailView,
    val title: String,
    alignment: Alignment.Horizontal,
    val fontSize: Int
) {

    val alignment: Alignment.Horizontal = alignment

    @Composable
    operator fun invoke() {
            // Padding takes detailView's four values in start, top, end, bottom order.
            val paddedModifier = Modifier.fillMaxWidth().padding(
                    detailView.paddingStart.dp,
                    detailView.paddingTop.dp,
                    detailView.paddingEnd.dp,
                    detailView.paddingBottom.dp
                )
            // Column layout node
            Column(paddedModifier) {
            // The state starts as the untranslated title, which is shown until translate delivers
            // a value.
            val mutableState: MutableState<String> = remember { mutableStateOf(title) }
            // Remembered callback that stores the translated title
            // The updater is rebuilt when the state changes; otherwise the stored one is reused.
            val updater = remember(mutableState) { SearchTextUpdater(mutableState) }
            // Runs on every pass that is not skipped. Each callback overwrites mutableState, and
            // the text below reads its current value.
            LanguageUtils.translate(title, updater)
            // fontSize is the text alignment's value (3 centres it). Placement comes from the
            // column's alignment.
            Text(
                mutableState.value,
                Modifier.fillMaxWidth().align(
                    alignment
                ),
                textAlign = TextAlign.values()[fontSize - 1],
                style = detailView.titleTextStyle
            )
            }
    }

}
