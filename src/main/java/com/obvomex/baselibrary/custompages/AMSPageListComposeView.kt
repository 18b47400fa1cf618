package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.page.ListingStyle
import app.page.OnTimeoutClick
import app.page.PageListCallbacks
import app.page.PageListCompose
import app.page.PageListContainer
import app.page.PageListContent
import app.page.PageListContentLambda
import app.page.PageListItem
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import kotlin.jvm.internal.Ref
import model.AppColor
import model.GradientBackground

/**
 * The maker's page list: a title bar whose left button reaches the listener's onTitleBarAction,
 * and ad slots above and below a Compose list of [PageListItem] rows, given as
 * a plain list ([setItems]) or as paging items ([setPagedItems], whose first load shows as loading
 * or as the error state). The list draws through app.page: [PageListCompose] and [LoadingContent]
 * pick the state, [PageListContent] (plain) or [PageListContainer] (paged) draw the pull-to-refresh
 * list whose rows are [listItemRow] and [ItemContent]. A tap on a row reaches the
 * listener's onItemClick, a long press its onItemLongClick, the end of a plain list onLoadMore
 * until [setEndReached], and the retry button of the error and no-internet states onRetry. The
 * [ListingStyle] given with [showComposeLoader] colours the list and its rows.
 */
class AMSPageListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val titleBar = AMSTitleBar(context)
    val topAdView = LinearLayout(context).apply { orientation = VERTICAL }
    val bottomAdView = LinearLayout(context).apply { orientation = VERTICAL }
    val composeView = ComposeView(context)

    var listener: PageListCallbacks? = null
        private set
    val callbacks: PageListCallbacks? get() = listener
    val viewContext: Context? get() = context
    val pageContext: Context? get() = context
    var pullToRefreshEnabled = true
    var isRefreshEnabled: Boolean
        get() = pullToRefreshEnabled
        set(value) { pullToRefreshEnabled = value }

    private var rows by mutableStateOf<List<PageListItem>>(emptyList())
    var pagingItems by mutableStateOf<LazyPagingItems<PageListItem>?>(null)
        private set
    private var style by mutableStateOf(ListingStyle())
    private var loading by mutableStateOf(false)
    private var noInternet by mutableStateOf(false)
    private var error by mutableStateOf(false)
    private var empty by mutableStateOf(false)
    private var endReached = false
    var isRefreshing by mutableStateOf(false)
    var listLoaded by mutableStateOf(false)

    /** The list's background, from the style's background colour. */
    val backgroundColor: Brush get() = SolidColor(style.background.first(Color.Transparent))

    init {
        orientation = VERTICAL
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                listener?.onTitleBarAction(button)
            }

            override fun onRightButtonClick(button: AMSTitleBar.RightButton) = Unit
        })
        addView(topAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        showList()
    }

    /** Draws the list again, after PageListColumnBuilder had put the empty state in its place. */
    private fun showList() = composeView.setContent { PageListCompose(this)() }

    fun setPageListener(listener: PageListCallbacks) {
        this.listener = listener
    }

    fun setTitleHeading(heading: String) = titleBar.setTitleBarHeading(heading)

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    fun getList(): List<PageListItem> = rows

    /** Shows [list] in place of what was shown and ends the loading, error and empty states. */
    fun setItems(list: List<PageListItem>) {
        pagingItems = null
        rows = ArrayList(list)
        loading = false
        error = false
        noInternet = false
        empty = list.isEmpty()
        showList()
    }

    /** Shows the rows of a paged source; the source loads further pages as the list scrolls. */
    fun setPagedItems(paged: LazyPagingItems<PageListItem>) {
        if (pagingItems !== paged) showList()
        pagingItems = paged
        loading = false
    }

    fun showLoading() {
        loading = true
    }

    /** Shows the loading state of a list that will be drawn in [style]. */
    fun showComposeLoader(style: ListingStyle) {
        this.style = style
        showLoading()
    }

    fun hideLoading() {
        loading = false
        isRefreshing = false
    }

    fun showNoInternet(show: Boolean) {
        noInternet = show
        if (show) loading = false
    }

    fun showNetworkError(show: Boolean) = showNoInternet(show)

    fun hideNetworkError() = showNoInternet(false)

    fun showError() {
        error = true
        loading = false
    }

    fun showEmptyView() {
        empty = true
        loading = false
    }

    fun clearErrorState() {
        error = false
        noInternet = false
    }

    /** Empties the list and its states, before a reload. */
    fun resetView() {
        rows = emptyList()
        pagingItems = null
        listLoaded = false
        endReached = false
        empty = false
        clearErrorState()
        showList()
    }

    /** Asks the paging items for a fresh first page. */
    fun reloadList() {
        clearErrorState()
        showList()
        pagingItems?.refresh()
    }

    fun setEndReached(reached: Boolean) {
        endReached = reached
    }

    private fun GradientBackground?.first(default: Color = Color.Unspecified): Color =
        this?.colors?.firstOrNull().toColor(default)

    private fun AppColor?.toColor(default: Color): Color = this?.hex?.let { hex ->
        runCatching { Color(android.graphics.Color.parseColor(hex)).copy(alpha = (alpha ?: 1f).coerceIn(0f, 1f)) }.getOrNull()
    } ?: default

    /** A row of a plain list; the last row asks the listener for more until the end is reached. */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun listItemRow(item: PageListItem, headerModifier: Modifier, itemModifier: Modifier) {
        Column(
            headerModifier.combinedClickable(
                onClick = { listener?.onItemClick(item) },
                onLongClick = { listener?.onItemLongClick(item) }
            )
        ) {
            Text(item.title ?: item.name.orEmpty(), itemModifier, color = style.textColor.toColor(Color.Unspecified))
            HorizontalDivider()
        }
        if (pagingItems == null && item === rows.lastOrNull() && !endReached) {
            LaunchedEffect(rows.size) { listener?.onLoadMore() }
        }
    }

    /** A row of a paged list. */
    @Composable
    fun ItemContent(item: PageListItem, headerModifier: Modifier, itemModifier: Modifier) =
        listItemRow(item, headerModifier, itemModifier)

    companion object {
        /**
         * The list's content: the no-internet, error, loading or empty state, or the list itself
         * on [surfaceColor] (the loading spinner only with [showLoader]).
         */
        @Composable
        fun LoadingContent(listView: AMSPageListComposeView, surfaceColor: Color, showLoader: Boolean) = with(listView) {
            val paged = pagingItems
            val count = paged?.itemCount ?: rows.size
            val pagedState = paged?.loadState?.refresh
            val headerModifier = Ref.ObjectRef<Modifier>()
            headerModifier.element = Modifier.fillMaxWidth().background(style.tileBackground.first(Color.Transparent))
            val itemModifier = Ref.ObjectRef<Modifier>()
            itemModifier.element = Modifier.padding(16.dp)
            Box(Modifier.fillMaxSize().background(surfaceColor)) {
                when {
                    noInternet -> PageListContentLambda(listView, 0, false, 0)()
                    error || (pagedState is LoadState.Error && count == 0) -> PageListContentLambda(listView, 1, false, 0)()
                    count == 0 && (loading || isRefreshing || pagedState is LoadState.Loading) ->
                        if (showLoader) CircularProgressIndicator(Modifier.align(Alignment.Center))
                    count == 0 && (empty || listLoaded) -> PageListContentLambda(listView, 2, true, 0)()
                    paged != null -> PageListContainer(paged, listView, headerModifier, itemModifier)()
                    else -> PageListContent(listView, headerModifier, itemModifier)()
                }
            }
        }

        /**
         * A state of the list: with [showEmpty] the empty list, else the no-internet (index 0) or
         * error state, whose retry clears it, retries the paged load and tells the listener.
         */
        @Composable
        fun pageListContent(listView: AMSPageListComposeView, index: Int, showEmpty: Boolean) {
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {
                if (showEmpty) {
                    Text("No pages found")
                    return@Column
                }
                Text(if (index == 0) "No internet connection" else "Something went wrong")
                val retry = OnTimeoutClick(true, listView)
                Button(onClick = {
                    listView.clearErrorState()
                    listView.pagingItems?.retry()
                    retry()
                }, modifier = Modifier.padding(top = 16.dp)) { Text("Retry") }
            }
        }
    }
}
