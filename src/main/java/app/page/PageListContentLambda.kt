/*
 * Holds a list view, index and empty-list flag so that pageListContent can be run later as a
 * composable with them.
 */
package app.page

import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

internal class PageListContentLambda(
    private val listView: AMSPageListComposeView,
    val index: Int,
    val showEmpty: Boolean,
    private val changedFlags: Int
) {

    /**
     * Re-runs pageListContent with the captured arguments.
     */
    @Composable
    operator fun invoke() {
        AMSPageListComposeView.pageListContent(
            listView, index, showEmpty
        )
    }
}
