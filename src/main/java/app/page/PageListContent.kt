/*
 * Uses the same pull-to-refresh list layout as PageListContainer, but takes no paging items. The
 * pull runs RefreshPageAction with the list view and the refreshing flag, and the rows come from
 * PageListColumnContent with the shared header and item modifiers.
 */
package app.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalMaterialApi::class)
class PageListContent(
    val listView: AMSPageListComposeView,
    val headerModifier: Ref.ObjectRef<Modifier>,
    val itemModifier: Ref.ObjectRef<Modifier>
) {

    @Composable
    operator fun invoke() {

            // Remembered refreshing flag
            val isRefreshing: MutableState<Boolean> = remember { mutableStateOf(false) }

            // The flag is remembered, so it survives recompositions and is shared by the pull
            // state and the indicator.
            val pullRefreshContent = rememberPullRefreshState(
                isRefreshing.value,
                RefreshPageAction(listView, isRefreshing)
            )
            val baseModifier = Modifier
            // The background comes before the padding, so the 10 dp top and bottom bands share the
            // list's background color, and the pull gesture covers the whole box.
            val boxModifier = baseModifier.background(listView.backgroundColor)
                .padding(0.dp, 10.dp, 0.dp, 10.dp).fillMaxWidth().pullRefresh(pullRefreshContent)
            // Box layout node
            Box(boxModifier) {
            // The list passes the same header and item modifiers on to PageListColumnContent; only
            // the fourth value of the padding is non-zero (30f).
            LazyColumn(
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 30.dp),
                content = PageListColumnContent(listView, headerModifier, itemModifier)
            )
            // With pull-to-refresh off no indicator is drawn, though the pullRefresh modifier
            // stays on the box.
            if (listView.pullToRefreshEnabled) {
                PullRefreshIndicator(
                    isRefreshing.value,
                    pullRefreshContent,
                    baseModifier.align(Alignment.TopCenter)
                )
            }
            }
    }

}
