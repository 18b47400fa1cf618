/*
 * Draws the language list with a radio check that moves as soon as a row is tapped, while
 * data.language changes only when the listener runs the confirm callback. Until the listener
 * answers, the local chosen state and data.language can differ.
 */
package app.languageview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.language.AMSLanguageView
import q6.AppUtils

/**
 * The languages the app offers, the one in use ([AMSTitleBarData.language]) checked. Tapping
 * another checks it and asks the listener to confirm: confirming keeps it, cancelling puts the
 * check back.
 */
@Composable
fun LanguageViewContent(view: AMSLanguageView, data: AMSTitleBarData) {
    // Fetched once on first composition and kept across recompositions, so later changes to the
    // customer languages show only after this leaves and re-enters composition.
    val languages = remember { AppUtils.getCustomerLanguages() }
    var chosen by remember { mutableStateOf(data.language) }
    // Keyed on Unit, so the listener hears setup once each time this enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { data.listener?.onSetupComplete() }
    LazyColumn(modifier = Modifier.fillMaxSize().background(view.surfaceColor)) {
        items(languages) { language ->
            val select = {
                if (language.name != chosen) {
                    // Saved before it is overwritten so that cancel can restore it. With English
                    // chosen and French tapped, previous is English and chosen becomes French;
                    // cancelling puts English back.
                    val previous = chosen
                    chosen = language.name
                    // With no listener the check still moves but nothing confirms it, so
                    // data.language keeps the old name.
                    data.listener?.onLanguageSelected(
                        language.name,
                        language.systemCode,
                        language.nativeName,
                        { chosen = previous },
                        { data.language = language.name },
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = select).padding(16.dp, 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(language.name, color = view.primaryTextColor)
                    Text(language.nativeName, color = view.secondaryTextColor)
                }
                RadioButton(selected = language.name == chosen, onClick = select)
            }
        }
    }
}
