package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.page.ListingStyle
import app.page.PageListCallbacks
import app.page.PageListItem
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import model.AppColor
import model.GradientBackground

/**
 * The maker's page list: a title bar whose left button reaches the listener's onTitleBarAction,
 * and ad slots above and below a Compose list of [PageListItem] rows, given as
 * a plain list ([setItems]) or as paging items ([setPagedItems], whose first load shows as loading
 * or as the error state). A tap on a row reaches the
 * listener's onItemClick, a long press its onItemLongClick, the end of a plain list onLoadMore
 * until [setEndReached], and the retry button of the error and no-internet states onRetry. The
 * [ListingStyle] given with [showComposeLoader] colours the list and its rows and sets one or two
 * columns.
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
        composeView.setContent { PageListContent() }
    }

    fun setPageListener(listener: PageListCallbacks) {
        this.listener = listener
    }

    fun setTitleHeading(heading: String) = titleBar.setTitleBarHeading(heading)

    fun setLeftButton(button: AMSTitleBar.LeftButton) = titleBar.setLeftButton(button)

    /** Shows [list] in place of what was shown and ends the loading, error and empty states. */
    fun setItems(list: List<PageListItem>) {
        pagingItems = null
        rows = ArrayList(list)
        loading = false
        error = false
        noInternet = false
        empty = list.isEmpty()
    }

    /** Shows the rows of a paged source; the source loads further pages as the list scrolls. */
    fun setPagedItems(paged: LazyPagingItems<PageListItem>) {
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
    }

    /** Asks the paging items for a fresh first page. */
    fun reloadList() {
        clearErrorState()
        pagingItems?.refresh()
    }

    fun setEndReached(reached: Boolean) {
        endReached = reached
    }

    @Composable
    private fun PageListContent() {
        val paged = pagingItems
        val count = paged?.itemCount ?: rows.size
        val pagedState = paged?.loadState?.refresh
        Box(Modifier.fillMaxSize()) {
            when {
                noInternet -> StateContent("No internet connection")
                error || pagedState is LoadState.Error -> StateContent("Something went wrong")
                count == 0 && (loading || isRefreshing || pagedState is LoadState.Loading) ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                count == 0 && (empty || listLoaded) ->
                    Text("No pages found", Modifier.align(Alignment.Center))
                style.layout == "2" -> LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize().background(style.background.first())) {
                    items(count) { index -> RowContent(paged, index, count) }
                }
                else -> LazyColumn(Modifier.fillMaxSize().background(style.background.first())) {
                    items(count) { index -> RowContent(paged, index, count) }
                }
            }
        }
    }

    @Composable
    private fun RowContent(paged: LazyPagingItems<PageListItem>?, index: Int, count: Int) {
        val item = if (paged != null) paged[index] else rows[index]
        if (item != null) ItemContent(item)
        if (paged == null && index == count - 1 && !endReached) {
            LaunchedEffect(count) { listener?.onLoadMore() }
        }
    }

    private fun GradientBackground?.first(): Color = this?.colors?.firstOrNull().toColor(Color.Unspecified)

    private fun AppColor?.toColor(default: Color): Color = this?.hex?.let { hex ->
        runCatching { Color(android.graphics.Color.parseColor(hex)).copy(alpha = (alpha ?: 1f).coerceIn(0f, 1f)) }.getOrNull()
    } ?: default

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ItemContent(item: PageListItem) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(style.tileBackground.first())
                .combinedClickable(
                    onClick = { listener?.onItemClick(item) },
                    onLongClick = { listener?.onItemLongClick(item) }
                )
        ) {
            Text(item.title ?: item.name.orEmpty(), Modifier.padding(16.dp), color = style.textColor.toColor(Color.Unspecified))
            HorizontalDivider()
        }
    }

    @Composable
    private fun StateContent(message: String) {
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(message)
            Button(onClick = {
                clearErrorState()
                pagingItems?.retry()
                listener?.onRetry()
            }, modifier = Modifier.padding(top = 16.dp)) { Text("Retry") }
        }
    }
}
