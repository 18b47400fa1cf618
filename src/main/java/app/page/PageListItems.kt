/*
 * Fills a LazyColumn with the page list's rows. It registers one item per entry in
 * listView.getList() and draws each with ListItemContent.
 */
package app.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class PageListColumnContent(
    private val listView: AMSPageListComposeView,
    private val headerModifier: Ref.ObjectRef<Modifier>,
    private val itemModifier: Ref.ObjectRef<Modifier>
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {

    override fun invoke(`$this$LazyColumn`: LazyListScope) {
        // Built once per invoke, so every row shares the same header and item modifier cells.
        val content = ListItemContent(listView, headerModifier, itemModifier)
        `$this$LazyColumn`.items(
            listView.getList().size
        ) { index -> content(this, index) }
    }
}
