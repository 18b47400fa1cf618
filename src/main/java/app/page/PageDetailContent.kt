/*
 * Lays out a page's items as a column holding one flow row. The column applies the bottom content
 * padding and the row the start, top and end padding, so together they give four-sided padding.
 * PageDetailItems fills the row, with both spacing arguments set to 10dp.
 */
package app.page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.custompages.AMSPageDetailView
import model.ContentItem
import widgets.FlowLayout

internal class PageDetailContent(
    private val pageDetailView: AMSPageDetailView,
    private val items: ArrayList<ContentItem>
) {
    @Composable
    operator fun invoke() {
            // A plain Modifier is the base of both chains. Each padding call returns a new
            // modifier, so the column's bottom padding never reaches the row.
            val modifier = Modifier
            val bottomPadding = modifier.padding(
                0.dp, 0.dp, 0.dp, pageDetailView.contentPaddingBottom
            )
            val horizontalAlignment = Alignment.Start
            Column(bottomPadding, horizontalAlignment = horizontalAlignment) {
            FlowLayout.FlowRow(
                modifier.padding(
                    pageDetailView.contentPaddingStart,
                    pageDetailView.contentPaddingTop,
                    pageDetailView.contentPaddingEnd,
                    0.dp
                ),
                horizontalAlignment,
                10.dp,
                10.dp
            ) { PageDetailItems(pageDetailView, items)() }
            }
    }
}
