package app.page

import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

/**
 * What a page list shows in place of its list when the paged load ended with no pages: the empty
 * state of [AMSPageListComposeView.pageListContent].
 */
class ReorderCallback(val listView: AMSPageListComposeView) {
    @Composable
    operator fun invoke() {
        AMSPageListComposeView.pageListContent(listView, 0, true)
    }
}
