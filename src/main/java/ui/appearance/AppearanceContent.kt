/*
 * Draws one selectable row per theme mode inside a bordered, rounded card, and keeps the choice in
 * two places: a remembered Compose state that drives the radio buttons, and the plain
 * AppearanceState object that the screen reads. A tap runs the same select action whether it lands
 * on the row or on its radio button. That action does nothing for the mode already chosen, so
 * onThemeSelected fires only on a real change.
 */
package ui.appearance

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.language.AppTheme
import com.obvomex.baselibrary.appearance.AMSAppearanceView

/**
 * The theme choices of the appearance screen, one row each with [titles] matched to [options] by
 * index, in the view's card and text colours; tapping a row other than the chosen one hands its
 * mode to [onThemeSelected].
 */
@Composable
fun AppearanceContent(
    view: AMSAppearanceView,
    state: AppearanceState,
    options: List<AppTheme.ThemeMode>,
    titles: List<String>,
    onThemeSelected: (AppTheme.ThemeMode) -> Unit,
) {
    // This value is seeded once from state.appearanceMode on first composition. Later writes to
    // the state object alone do not redraw anything, since AppearanceState holds no Compose state.
    var chosen by remember { mutableStateOf(state.appearanceMode) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp)
            .background(view.cardColor, RoundedCornerShape(8.dp))
            .border(1.dp, view.borderColor, RoundedCornerShape(8.dp)),
    ) {
        options.forEachIndexed { index, mode ->
            val select = {
                if (mode != chosen) {
                    chosen = mode
                    state.appearanceMode = mode
                    onThemeSelected(mode)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = select).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When titles is shorter than options, the row falls back to the enum constant's
                // name, such as LIGHT.
                Text(titles.getOrElse(index) { mode.name }, color = view.primaryTextColor, modifier = Modifier.weight(1f))
                RadioButton(selected = mode == chosen, onClick = select)
            }
        }
    }
}
