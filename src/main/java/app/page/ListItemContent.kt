/*
 * Draws one row of the page list. The lazy list passes in an index, and the row hands the item at
 * that index, with the current header and item modifiers, to listView.listItemRow.
 */
package app.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

internal class ListItemContent(
    private val listView: AMSPageListComposeView,
    private val headerModifier: Ref.ObjectRef<Modifier>,
    private val itemModifier: Ref.ObjectRef<Modifier>
) {

    @Composable
    operator fun invoke(
        `$this$items`: LazyItemScope,
        index: Int
    ) {
            // The modifiers are read from the shared Ref cells on each call, so a change to those
            // cells reaches rows drawn after it.
            listView.listItemRow(
                listView.getList()[index],
                headerModifier.element,
                itemModifier.element
            )
    }
}
