/*
 * Lays out tags as a wrapping row. FlowLayout.FlowRow gets 10dp start and end, 13dp top and 15dp
 * bottom padding, plus two 8dp spacing arguments. ItemTextList fills the row with one chip per
 * item.
 */
package app.page

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.custompages.AMSCustomPageView
import model.ContentItem
import widgets.FlowLayout

internal class ItemListSection(
    private val items: ArrayList<ContentItem>,
    private val pageView: AMSCustomPageView
) {
    @Composable
    operator fun invoke() {
            FlowLayout.FlowRow(
                Modifier.padding(10.dp, 13.dp, 10.dp, 15.dp),
                Alignment.Start, 8.dp, 8.dp
            ) { ItemTextList(items, pageView)() }
    }
}
