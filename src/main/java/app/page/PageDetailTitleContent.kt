/*
 * Draws a page's title block: a padded, shaped box with the given brush background, holding the
 * centred title text. A click on the box goes to the page's listener through SelectPageAction. The
 * title is passed to TextFormatter.format with a setter that writes into remembered state, and the
 * Text shows whatever that state holds. The text colour is read from a shared Ref cell each time
 * the block is drawn.
 */
package app.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import kotlin.jvm.internal.Ref
import widgets.PageShapes
import widgets.TextFormatter

internal class PageDetailTitleContent(
    private val pageDetailView: AMSPageDetailView,
    background: Brush,
    private val item: PageItem,
    private val title: String,
    val textColor: Ref.LongRef
) {

    private val background: Brush = background

    @Composable
    operator fun invoke() {
            val modifier = Modifier
            val padding = modifier.padding(
                pageDetailView.contentPaddingStart,
                pageDetailView.contentPaddingTop,
                pageDetailView.contentPaddingEnd,
                pageDetailView.contentPaddingBottom
            )
            // Padding is applied before the background and the click handler, so both the brush
            // and the touch area are inset by the page's content padding.
            val backgroundColor =
                padding.background(background, PageShapes.defaultShape()).clickable(
                    onClick = SelectPageAction(pageDetailView, item))
            Box(backgroundColor) {
            // A new state is built from title only on the first pass. Later the stored state is
            // reused, so a later title change does not rebuild it here.
            val state: MutableState<String> = remember { mutableStateOf(title) }
            // The setter is rebuilt when the state changes, so it always writes to the current
            // state.
            val setter = remember(state) { TextStateSetter(state) }
            // format runs on every pass with the raw title. Any value it writes through the setter
            // replaces the shown text.
            TextFormatter.format(title, setter)
            // The state is read after format, and reading it here ties this block to the state, so
            // a later write through the setter redraws it.
            val updatedState = state.value

            // The Long colour is turned into a ULong and used as Compose's packed colour value, so
            // it must hold a packed Color value, not a plain ARGB number.
            Text(
                updatedState,
                modifier.align(Alignment.Center).padding(
                    pageDetailView.contentPaddingStart,
                    11.dp,
                    pageDetailView.contentPaddingEnd,
                    11.dp
                ),
                Color(textColor.element.toULong()),
                style = pageDetailView.titleTextStyle
            )
            }
    }
}
